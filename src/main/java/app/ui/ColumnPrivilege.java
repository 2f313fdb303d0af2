/*
 * Holds the privilege flags for one table column and turns a list of such entries into GRANT-style
 * text for display. describeGranted and describeGrantable both call describeColumns. It picks the
 * first ServerProfile grant style that applies, collects the column names for each privilege whose
 * flag equals 1 or 2 respectively, and emits segments such as "UPDATE(A, B), REFERENCES(C)".
 * summarize tests the server styles in the same order, but lists only the privilege keywords that
 * any column holds with a nonzero flag. copy gives a shallow clone of one entry.
 */
package app.ui;

import java.util.ArrayList;

/**
 * Instances are plain mutable records. The static formatters below read their public fields
 * directly, and no accessors or validation stand between callers and the flag values.
 */
public final class ColumnPrivilege implements Cloneable{
    /**
     * Of the three identity fields, only column_name is read by the formatters here. owner and
     * table_name travel with it exactly as the constructor received them.
     */
    public String owner;
    public String table_name;
    public String column_name;

    /**
     * Flag rule shared by all four privilege fields: 0 means not held. describeGranted lists a
     * column only when the flag is exactly 1, and describeGrantable only when it is exactly 2.
     * summarize counts any nonzero value, so both 1 and 2 make the privilege appear there.
     */
    public int select      = 0;
    public int update      = 0;
    public int insert      = 0;
    public int references  = 0;

    /**
     * All four flags start at 0, so a freshly built entry adds nothing to any description or
     * summary until a caller sets its flags.
     */
    public ColumnPrivilege(String theowner, String thetable_name, String thecolumn_name, String thegrantor){
        this.owner = theowner;
        this.table_name = thetable_name;
        this.column_name = thecolumn_name;
    }

    /**
     * Returns a field-by-field copy, so callers can change the flags on the copy without touching
     * the original entry.
     */
    public final ColumnPrivilege copy(){
        ColumnPrivilege copy = null;
        try{
            // Because the class implements Cloneable, Object.clone copies every field. The int
            // flags are duplicated, while the String references are shared between original and
            // copy; Strings cannot change, so edits to one entry never show through the other.
            copy = (ColumnPrivilege) super.clone();
        }catch(Exception ex){
            // Any failure prints the stack trace and leaves copy as null, so callers receive null
            // rather than an exception.
            ex.printStackTrace();
        }
        return copy;
    }

    /**
     * Passes 1 as the match value. A column whose flag is 2 is therefore not listed here, even
     * though summarize would count it.
     */
    public static String describeGranted(ServerProfile connInfo, ArrayList cols){
        return describeColumns(connInfo, cols, 1);
    }

    /**
     * Passes 2 as the match value, so only flags set to exactly 2 are listed. For example,
     * update=2 on column A gives "UPDATE(A)" here, while describeGranted gives "".
     */
    public static String describeGrantable(ServerProfile connInfo, ArrayList cols){
        return describeColumns(connInfo, cols, 2);
    }

    /**
     * The granted value is compared with ==, never as a range. Only the first branch whose
     * ServerProfile test is true runs; if no test matches, the result is "". An empty list also
     * gives "". Columns appear in list order, and a duplicate entry has its name repeated.
     */
    private static String describeColumns(ServerProfile connInfo, ArrayList cols, int granted){
        // Collects the finished privilege segments. Its length is what decides whether a ", "
        // separator must go before the next segment.
        StringBuffer e_buff = new StringBuffer();

        // In this style only the update and references flags are examined; select and insert are
        // ignored. Example with granted=1: A(update=1, references=1) and B(update=1) give
        // "UPDATE(A, B), REFERENCES(A)".
        if(connInfo.usesUpdateReferencesGrants()){
            StringBuffer update_dsc = new StringBuffer();
            StringBuffer references_dsc = new StringBuffer();
            ColumnPrivilege column = null;

            //First build lists of columns for each privilege.
            for(int i=0;i<cols.size();i++){
                // The list must hold only ColumnPrivilege objects. Any other element throws
                // ClassCastException, and a null element throws NullPointerException when its
                // flags are read.
                column = (ColumnPrivilege)cols.get(i);

                //First the UPDATE privilege.
                if(column.update==granted){
                    // The comma goes before every name except the first. Three matching columns A,
                    // B, C therefore give "A, B, C", with no leading or trailing separator.
                    if(update_dsc.length()>0){
                        update_dsc.append(", ");
                    }
                    update_dsc.append(column.column_name);
                }

                //Then the REFERENCES privilege.
                if(column.references==granted){
                    if(references_dsc.length()>0){
                        references_dsc.append(", ");
                    }
                    references_dsc.append(column.column_name);
                }
            }

            //Now build description string from column lists.
            if(update_dsc.length()>0){
                // e_buff is still empty when the first segment is emitted, so ", " only ever
                // separates segments. Each later segment repeats this check so that any subset of
                // privileges joins correctly, such as "REFERENCES(A)" alone.
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
                e_buff.append("(");
                e_buff.append(update_dsc);
                e_buff.append(")");
            }

            if(references_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("REFERENCES");
                e_buff.append("(");
                e_buff.append(references_dsc);
                e_buff.append(")");
            }

        }else if(connInfo.usesSelectUpdateGrants()){
            // This branch is reached only when usesUpdateReferencesGrants() is false. It reports
            // SELECT before UPDATE and ignores the references and insert flags. With granted=2 and
            // C(select=2, update=1), the result is "SELECT(C)".
            StringBuffer select_dsc = new StringBuffer();
            StringBuffer update_dsc = new StringBuffer();
            ColumnPrivilege column = null;

            //First build lists of columns for each privilege.
            for(int i=0;i<cols.size();i++){
                column = (ColumnPrivilege)cols.get(i);

                //First the SELECT privilege.
                if(column.select==granted){
                    if(select_dsc.length()>0){
                        select_dsc.append(", ");
                    }
                    select_dsc.append(column.column_name);
                }

                //Then the UPDATE privilege.
                if(column.update==granted){
                    if(update_dsc.length()>0){
                        update_dsc.append(", ");
                    }
                    update_dsc.append(column.column_name);
                }
            }

            //Now build description string from column lists.
            if(select_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("SELECT");
                e_buff.append("(");
                e_buff.append(select_dsc);
                e_buff.append(")");
            }

            if(update_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
                e_buff.append("(");
                e_buff.append(update_dsc);
                e_buff.append(")");
            }

        }else if(connInfo.isOracle()){
            // When isOracle() is true and both earlier tests failed, INSERT, UPDATE and REFERENCES
            // are reported in that order and the select flag is ignored. With granted=1 and
            // X(insert=1, update=1), the result is "INSERT(X), UPDATE(X)".
            StringBuffer insert_dsc = new StringBuffer();
            StringBuffer update_dsc = new StringBuffer();
            StringBuffer references_dsc = new StringBuffer();
            ColumnPrivilege column = null;

            //First build lists of columns for each privilege.
            for(int i=0;i<cols.size();i++){
                column = (ColumnPrivilege)cols.get(i);

                //First the INSERT privilege.
                if(column.insert==granted){
                    if(insert_dsc.length()>0){
                        insert_dsc.append(", ");
                    }
                    insert_dsc.append(column.column_name);
                }

                //Then the UPDATE privilege.
                if(column.update==granted){
                    if(update_dsc.length()>0){
                        update_dsc.append(", ");
                    }
                    update_dsc.append(column.column_name);
                }

                //Then the REFERENCES privilege.
                if(column.references==granted){
                    if(references_dsc.length()>0){
                        references_dsc.append(", ");
                    }
                    references_dsc.append(column.column_name);
                }
            }

            //Now build description string from column lists.
            if(insert_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("INSERT");
                e_buff.append("(");
                e_buff.append(insert_dsc);
                e_buff.append(")");
            }

            if(update_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
                e_buff.append("(");
                e_buff.append(update_dsc);
                e_buff.append(")");
            }

            if(references_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("REFERENCES");
                e_buff.append("(");
                e_buff.append(references_dsc);
                e_buff.append(")");
            }

        }else if(connInfo.usesSelectUpdateReferencesGrants()){
            // SELECT, UPDATE and REFERENCES are reported in that order, and the insert flag is
            // ignored. The same three-privilege layout is repeated by the next two branches, which
            // differ only in the profile test that selects them.
            StringBuffer select_dsc = new StringBuffer();
            StringBuffer update_dsc = new StringBuffer();
            StringBuffer references_dsc = new StringBuffer();
            ColumnPrivilege column = null;

            //First build lists of columns for each privilege.
            for(int i=0;i<cols.size();i++){
                column = (ColumnPrivilege)cols.get(i);

                //First the SELECT privilege.
                if(column.select==granted){
                    if(select_dsc.length()>0){
                        select_dsc.append(", ");
                    }
                    select_dsc.append(column.column_name);
                }

                //Then the UPDATE privilege.
                if(column.update==granted){
                    if(update_dsc.length()>0){
                        update_dsc.append(", ");
                    }
                    update_dsc.append(column.column_name);
                }

                //Then the REFERENCES privilege.
                if(column.references==granted){
                    if(references_dsc.length()>0){
                        references_dsc.append(", ");
                    }
                    references_dsc.append(column.column_name);
                }
            }

            //Now build description string from column lists.
            if(select_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("SELECT");
                e_buff.append("(");
                e_buff.append(select_dsc);
                e_buff.append(")");
            }

            if(update_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
                e_buff.append("(");
                e_buff.append(update_dsc);
                e_buff.append(")");
            }

            if(references_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("REFERENCES");
                e_buff.append("(");
                e_buff.append(references_dsc);
                e_buff.append(")");
            }

        }else if(connInfo.selectUpdateReferencesGrants){
            // This test reads the public field selectUpdateReferencesGrants rather than calling a
            // method. It runs only if every earlier test was false, and its output format matches
            // the branch above.
            StringBuffer select_dsc = new StringBuffer();
            StringBuffer update_dsc = new StringBuffer();
            StringBuffer references_dsc = new StringBuffer();
            ColumnPrivilege column = null;

            //First build lists of columns for each privilege.
            for(int i=0;i<cols.size();i++){
                column = (ColumnPrivilege)cols.get(i);

                //First the SELECT privilege.
                if(column.select==granted){
                    if(select_dsc.length()>0){
                        select_dsc.append(", ");
                    }
                    select_dsc.append(column.column_name);
                }

                //Then the UPDATE privilege.
                if(column.update==granted){
                    if(update_dsc.length()>0){
                        update_dsc.append(", ");
                    }
                    update_dsc.append(column.column_name);
                }

                //Then the REFERENCES privilege.
                if(column.references==granted){
                    if(references_dsc.length()>0){
                        references_dsc.append(", ");
                    }
                    references_dsc.append(column.column_name);
                }
            }

            //Now build description string from column lists.
            if(select_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("SELECT");
                e_buff.append("(");
                e_buff.append(select_dsc);
                e_buff.append(")");
            }

            if(update_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
                e_buff.append("(");
                e_buff.append(update_dsc);
                e_buff.append(")");
            }

            if(references_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("REFERENCES");
                e_buff.append("(");
                e_buff.append(references_dsc);
                e_buff.append(")");
            }

        }else if(connInfo.hasSelectUpdateReferencesGrants()){
            // Reached only after all earlier profile tests fail. It produces the same SELECT,
            // UPDATE, REFERENCES layout as the two branches above.
            StringBuffer select_dsc = new StringBuffer();
            StringBuffer update_dsc = new StringBuffer();
            StringBuffer references_dsc = new StringBuffer();
            ColumnPrivilege column = null;

            //First build lists of columns for each privilege.
            for(int i=0;i<cols.size();i++){
                column = (ColumnPrivilege)cols.get(i);

                //First the SELECT privilege.
                if(column.select==granted){
                    if(select_dsc.length()>0){
                        select_dsc.append(", ");
                    }
                    select_dsc.append(column.column_name);
                }

                //Then the UPDATE privilege.
                if(column.update==granted){
                    if(update_dsc.length()>0){
                        update_dsc.append(", ");
                    }
                    update_dsc.append(column.column_name);
                }

                //Then the REFERENCES privilege.
                if(column.references==granted){
                    if(references_dsc.length()>0){
                        references_dsc.append(", ");
                    }
                    references_dsc.append(column.column_name);
                }
            }

            //Now build description string from column lists.
            if(select_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("SELECT");
                e_buff.append("(");
                e_buff.append(select_dsc);
                e_buff.append(")");
            }

            if(update_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
                e_buff.append("(");
                e_buff.append(update_dsc);
                e_buff.append(")");
            }

            if(references_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("REFERENCES");
                e_buff.append("(");
                e_buff.append(references_dsc);
                e_buff.append(")");
            }

        }else if(connInfo.selectUpdateInsertGrants){
            // This is the last style tried. It reports SELECT, UPDATE, INSERT and ignores the
            // references flag, so Y(select=1, insert=1) with granted=1 gives "SELECT(Y),
            // INSERT(Y)".
            StringBuffer select_dsc = new StringBuffer();
            StringBuffer update_dsc = new StringBuffer();
            StringBuffer insert_dsc = new StringBuffer();
            ColumnPrivilege column = null;

            //First build lists of columns for each privilege.
            for(int i=0;i<cols.size();i++){
                column = (ColumnPrivilege)cols.get(i);

                //First the SELECT privilege.
                if(column.select==granted){
                    if(select_dsc.length()>0){
                        select_dsc.append(", ");
                    }
                    select_dsc.append(column.column_name);
                }

                //Then the UPDATE privilege.
                if(column.update==granted){
                    if(update_dsc.length()>0){
                        update_dsc.append(", ");
                    }
                    update_dsc.append(column.column_name);
                }

                //Then the INSERT privilege.
                if(column.insert==granted){
                    if(insert_dsc.length()>0){
                        insert_dsc.append(", ");
                    }
                    insert_dsc.append(column.column_name);
                }
            }

            //Now build description string from column lists.
            if(select_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("SELECT");
                e_buff.append("(");
                e_buff.append(select_dsc);
                e_buff.append(")");
            }

            if(update_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
                e_buff.append("(");
                e_buff.append(update_dsc);
                e_buff.append(")");
            }

            // Here INSERT comes last, while the Oracle branch puts it first, so the same flags can
            // produce differently ordered text depending on the server style.
            if(insert_dsc.length()>0){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("INSERT");
                e_buff.append("(");
                e_buff.append(insert_dsc);
                e_buff.append(")");
            }

        }

        // The result is "" when no profile test matched or no column's flag equalled granted.
        return e_buff.toString();
    }

    /**
     * Lists which privileges at least one column holds, as bare keywords with no column names. It
     * tests the server styles in the same order as describeColumns, so each style reports the same
     * set of privileges in the same keyword order. An empty list or no matching style gives "".
     */
    public static String summarize(ServerProfile connInfo, ArrayList cols){
        //True if a column has the privilege.
        boolean select = false;
        // Each boolean becomes true once any column has a nonzero value in that flag and never
        // goes back to false. The loops therefore only answer whether any column holds the
        // privilege, not which ones.
        boolean update = false;
        boolean references = false;
        boolean insert = false;

        int i=0;
        ColumnPrivilege column = null;
        StringBuffer e_buff = new StringBuffer();

        if(connInfo.usesUpdateReferencesGrants()){
            //First check to see which privileges were granted to at least one column.
            for(i=0;i<cols.size();i++){
                column = (ColumnPrivilege)cols.get(i);

                // Example: A(update=2) and B(references=1) set both booleans, giving "UPDATE,
                // REFERENCES" even though describeGranted would list only REFERENCES(B).
                if(column.update!=0) update = true;
                if(column.references!=0) references = true;
            }

            //Now build summary.
            if(update==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
            }

            if(references==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("REFERENCES");
            }

        }else if(connInfo.usesSelectUpdateGrants()){
            //First check to see which privileges were granted to at least one column.
            for(i=0;i<cols.size();i++){
                column = (ColumnPrivilege)cols.get(i);

                // The references and insert flags are not read in this style, so they can never
                // affect the summary here.
                if(column.select!=0) select = true;
                if(column.update!=0) update = true;
            }

            //Now build summary.
            if(select==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("SELECT");
            }

            if(update==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
            }

        }else if(connInfo.isOracle()){
            //First check to see which privileges were granted to at least one column.
            for(i=0;i<cols.size();i++){
                column = (ColumnPrivilege)cols.get(i);

                // The select flag is skipped for this style, matching the Oracle branch of
                // describeColumns.
                if(column.insert!=0) insert = true;
                if(column.update!=0) update = true;
                if(column.references!=0) references = true;
            }

            //Now build summary.
            if(insert==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("INSERT");
            }

            if(update==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
            }

            if(references==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("REFERENCES");
            }

        }else if(connInfo.usesSelectUpdateReferencesGrants()){
            //First check to see which privileges were granted to at least one column.
            for(i=0;i<cols.size();i++){
                column = (ColumnPrivilege)cols.get(i);

                if(column.select!=0) select = true;
                if(column.update!=0) update = true;
                if(column.references!=0) references = true;
            }

            //Now build summary.
            if(select==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("SELECT");
            }

            if(update==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
            }

            if(references==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("REFERENCES");
            }

        }else if(connInfo.selectUpdateReferencesGrants){
            //First check to see which privileges were granted to at least one column.
            for(i=0;i<cols.size();i++){
                column = (ColumnPrivilege)cols.get(i);

                // Same flags and output as the branches directly before and after; only the
                // profile test that selects this branch differs.
                if(column.select!=0) select = true;
                if(column.update!=0) update = true;
                if(column.references!=0) references = true;
            }

            //Now build summary.
            if(select==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("SELECT");
            }

            if(update==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
            }

            if(references==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("REFERENCES");
            }

        }else if(connInfo.hasSelectUpdateReferencesGrants()){
            //First check to see which privileges were granted to at least one column.
            for(i=0;i<cols.size();i++){
                column = (ColumnPrivilege)cols.get(i);

                if(column.select!=0) select = true;
                if(column.update!=0) update = true;
                if(column.references!=0) references = true;
            }

            //Now build summary.
            if(select==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("SELECT");
            }

            if(update==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
            }

            if(references==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("REFERENCES");
            }

        }else if(connInfo.selectUpdateInsertGrants){
            //First check to see which privileges were granted to at least one column.
            for(i=0;i<cols.size();i++){
                column = (ColumnPrivilege)cols.get(i);

                // references is not checked in this style, so that boolean stays false and
                // REFERENCES cannot appear in this summary.
                if(column.select!=0) select = true;
                if(column.update!=0) update = true;
                if(column.insert!=0) insert = true;
            }

            //Now build summary.
            if(select==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("SELECT");
            }

            if(update==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("UPDATE");
            }

            if(insert==true){
                if(e_buff.length()>0){
                    e_buff.append(", ");
                }
                e_buff.append("INSERT");
            }

        }

        // The returned string is built only from fixed keywords and ", ", so its content depends
        // purely on the flags and the chosen style.
        return e_buff.toString();
    }
}
