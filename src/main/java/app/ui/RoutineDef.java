/*
 * Holds a database routine's catalog data and its ordered argument list, and renders that list as
 * SQL text. toSignature and toParameterList walk arguments in insertion order, and the
 * ServerProfile decides whether type suffixes are appended. toSql passes name and specificName to
 * buildQualifiedName. copy clones the object, then gives the clone its own argument list and
 * return argument.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;

public class RoutineDef extends ObjectNameInfo implements java.lang.Cloneable {


	public String owner;
	public String name;
	public String specificName;
	public String createdBy;
	public String createdDate;
	public String modifiedDate;
	public String language;
	public String returnType;
	public String comment;
	public String status = "VALID";
	public String errorText = null;
	public String schemaName = "";
	public String catalogName = "";
	public String sourceName = "";
	public String typeName = "";
	public String ownerPrefix = "";
	public String objectPrefix = "";
	public String kind = "";
	public String description = "";
	public String qualifier = null;
	public String tag = "";
	public String argumentsText = "";
	public String signatureText = "";
	public String resultText = "";
	public String declaration = "";
	public String signature = "";
	public RoutineParameter returnArgument = null;
	public String packageName = null;
	public ArrayList dependencies = null;

	/**
	 * Catalog attributes of DB2 routines, as the catalog codes them (e.g. "Y" or "N"). They stay
	 * empty where the loader does not read them.
	 */
	public String deterministic = "";
	public String fenced = "";
	public String nullCall = "";
	public String containsSql = "";
	public String dbInfo = "";
	public String implementation = "";
	public String parmStyle = "";
	public String programType = "";
	public String dynamicResultSets = "";
	public String languageName = "";

	/**
	 * Both text builders emit arguments in the order addArgument added them.
	 */
	public ArrayList<RoutineParameter> arguments = new ArrayList<RoutineParameter>();



	public RoutineDef(String owner, String name, String specificName,
	 						String createdBy, String createdDate, String modifiedDate,
								String language, String returnType) {
		this.owner = owner;
		this.name = name;
		this.specificName = specificName;
		this.createdBy = createdBy;
		this.createdDate = createdDate;
		this.modifiedDate = modifiedDate;
		this.language = language;
		this.returnType = returnType;
	}


	public final void addArgument(RoutineParameter param) {
		arguments.add(param);
	}

	public final void clearArguments() {
		arguments.clear();
	}

	public final String toSignature(ServerProfile connInfo) {
		StringBuffer code = new StringBuffer();
		RoutineParameter p = null;

		Iterator it = arguments.iterator();
		int i = 0;

		// The text starts with a space so it can follow a name directly; an empty list gives "
		// ()".
		code.append(" (");

		if (it != null) {

			while (it.hasNext()) {
				p = (RoutineParameter)it.next();
				// A hidden argument (a PostgreSQL function's output) is no part of the signature.
				if (p.isHidden)
					continue;
				// i counts only emitted arguments, so a hidden first argument causes no leading
				// comma. Example: INTEGER, a hidden argument, VARCHAR gives " (INTEGER, VARCHAR)"
				// before suffixes.
				i++;
				if (i > 1) {
					code.append(", ");
				}
				code.append(p.dataType);
				// The suffix built from precision, scale and length is left out when the profile
				// skips suffixes or the server is legacy.
				if (!connInfo.skipTypeSuffix && !connInfo.isLegacyServer()) {
					code.append(ColumnInfo.buildTypeSuffix(connInfo, p.dataType, p.precision,  p.scale, p.length, null, null));
				}
			}
		}
		code.append(")");
		return code.toString();
	}

	public String toParameterList(ServerProfile connInfo) {
		StringBuffer code = new StringBuffer();
		RoutineParameter p = null;

		Iterator it = arguments.iterator();
		int i = 0;

		code.append(" (");

		if (it != null) {

			while (it.hasNext()) {
				// Unlike toSignature, hidden arguments are included, and only skipTypeSuffix can
				// drop suffixes.
				i++;
				if (i > 1) {
					code.append(", ");
				}
				p = (RoutineParameter)it.next();
				// Direction keyword, then name, then type. An IN argument a of INTEGER and an OUT
				// argument b of VARCHAR give " (IN a INTEGER, OUT b VARCHAR)" before suffixes;
				// neither flag means no keyword.
				if (p.isIn && p.isOut) {
					code.append("INOUT ");
				}
				else if (p.isIn) {
					code.append("IN ");
				}
				else if (p.isOut) {
					code.append("OUT ");
				}
				if (p.name != null) {
					code.append(p.name + " ");
				}
				code.append(p.dataType);
				if (!connInfo.skipTypeSuffix) {
					code.append(ColumnInfo.buildTypeSuffix(connInfo, p.dataType, p.precision,  p.scale, p.length, null, null));
				}
			}
		}
		code.append(")");
		return code.toString();
	}

	public final String toSql(ServerProfile connInfo, boolean quote, String dbName, String schemaName) {
		return buildQualifiedName(connInfo, quote, dbName, schemaName, name, specificName);
	}

	public final RoutineDef copy() {
		RoutineDef r = null;
		try{
		// A failed clone is swallowed, leaving r null, and copy then returns null.
		r = (RoutineDef)super.clone();
		}catch (Exception ex) {}
		try {
			if (r != null) {
				r.returnArgument = (returnArgument != null ? returnArgument.copy() : null);
				// Each argument's copy goes into a fresh list, so edits to the clone's list don't
				// change the original's list; a null list stays null. An exception here returns
				// the clone as far as it got.
				if (arguments != null) {
					r.arguments = new ArrayList();
					for (int i=0; i<arguments.size(); i++) {
						r.arguments.add(arguments.get(i).copy());
					}
                }
                else {
                	r.arguments = null;
                }
            }
        }catch (Exception ex) {}
		return r;
	} // end copy

}
