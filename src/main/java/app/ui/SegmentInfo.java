package app.ui;

/**
 * One row of syssegments: the segment number, its name and its status bits.
 */
public final class SegmentInfo {
	public int segment;
	public String name;
	public int status;

	public SegmentInfo(int segment, String name, int status) {
		this.segment = segment;
		this.name = name;
		this.status = status;
	}
}
