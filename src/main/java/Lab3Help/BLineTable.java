package Lab3Help;

/**
 * A bus line: its number and its stops in the order it runs.
 */
public class BLineTable {
    private final BLineStop[] stops;
    private final int lineNo;

    public BLineTable(BLineStop[] stops, int lineNo) {
	this.stops = stops;
	this.lineNo = lineNo;
    }

    public BLineStop[] getStops() {
	return stops;
    }

    public int getLineNo() {
	return lineNo;
    }
}
