package app.ui;

import java.util.ArrayList;

/**
 * Read-only table of the profiles of a server, one OraProfileInfo per row as ProfileQueries fills
 * it: label is the name, mode the composite limit, identity the private SGA, generated the connect
 * time and defaultValue the idle time.
 */
public final class ConnectionProfilesModel extends AbstractJobTableModelBase
{
	public ConnectionProfilesModel(ArrayList rows)
	{
		addColumn(new ValueColumn("Name", 150, String.class));
		addColumn(new ValueColumn("Composite Limit", 100, String.class));
		addColumn(new ValueColumn("Private SGA", 100, String.class));
		addColumn(new ValueColumn("Connect Time", 100, String.class));
		addColumn(new ValueColumn("Idle Time", 100, String.class));
		setRows(rows);
	}

	@Override
	public final Object getCellValue(Object row, int column)
	{
		OraProfileInfo profile = (OraProfileInfo) row;
		if (column == 0) return profile.label;
		if (column == 1) return profile.compositeLimit;
		if (column == 2) return profile.privateSga;
		if (column == 3) return profile.connectTime;
		if (column == 4) return profile.idleTime;
		return null;
	}
}
