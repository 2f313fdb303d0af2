/*
 * Rules folder for one database. getStatements switches into the database and runs a join over
 * sysobjects, sysusers and syscomments that returns each rule's name, owner, id and source text,
 * then returns to master. mapRow builds a rule node from the name and owner when the profile's
 * filter accepts the name. The table view comes separately from SqlObjectLoader.loadObjects.
 */
package com.torsalor.datastudio.schematree.sybase;

import app.ui.ServerProfile;
import app.ui.RulesTableModel;
import app.ui.SqlObjectLoader;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public final class SybaseRulesNode extends SchemaFolderList
{

    private String database;
    private String sqlStatements[];

    @Override
    public final String toString()
    {
        return "Rules";
    }

    @Override
    public final String[] getStatements()
    {
        sqlStatements[0] = (new StringBuilder()).append("USE ").append(source.quoteIdentifier(database)).append("").toString();
        String query = "";
        // The select order is name, owner, id, text, so mapRow reads the owner from column 2 and
        // the name from column 1.
        query = (new StringBuilder()).append(query).append("select o.name objectname, u.name username, o.id, co.text ").toString();
        query = (new StringBuilder()).append(query).append("from dbo.sysobjects o, dbo.sysusers u, dbo.syscomments co ").toString();
        query = (new StringBuilder()).append(query).append("where o.uid = u.uid ").toString();
        query = (new StringBuilder()).append(query).append("and o.id = co.id ").toString();
        query = (new StringBuilder()).append(query).append("and o.type = 'R' ").toString();
        // Keeps only comment rows whose text, with leading blanks removed and upper-cased, begins
        // with CREATE; for example a row reading "  create rule r1 as ..." passes, while a text
        // row that starts with anything else is left out.
        query = (new StringBuilder()).append(query).append("and UPPER(substring(LTRIM(co.text), 1, 6)) = 'CREATE' ").toString();
        sqlStatements[1] = query;
        sqlStatements[2] = (new StringBuilder()).append("USE ").append("master").toString();
        return sqlStatements;
    }

    @Override
    public final String getScript()
    {
        return "";
    }

    @Override
    public final ScriptNode mapRow(ResultSet resultset)
    {
        String ownerName = null;
        String name = null;
        try
        {
            ownerName = (String)resultset.getObject(2);
            name = (String)resultset.getObject(1);
        }
        catch (Exception exception) { }
        if (name == null)
        {
            return null;
        }
        if (source.acceptsObject("Rules", name))
        {
            return new SybaseRuleNode(source, sourceConnection, database, ownerName, name);
        }
        else
        {
            return null;
        }
    }

    @Override
    public final TableModel createTableModel()
    {
        ArrayList arraylist = SqlObjectLoader.loadObjects(source, sourceConnection, database, null);
        return new RulesTableModel(arraylist);
    }

    public SybaseRulesNode(ServerProfile connectionInfo, Connection connection, String databaseName)
    {
        super("Rules", null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", connectionInfo, connection, databaseName);
        sqlStatements = new String[3];
        database = databaseName;
    }
}
