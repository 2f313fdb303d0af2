/*
 * Carries the step count that scales column spacing in createCells.
 */
package app.ui;

import java.util.ArrayList;

public final class GraphLayoutParams  {
	public int step;  
	private final ArrayList fkFields=new ArrayList();
}//GraphLayoutParams
