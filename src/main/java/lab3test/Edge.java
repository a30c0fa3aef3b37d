package lab3test;

/**
 * A directed edge between two node indices.
 */
class Edge {
    final int src;
    final int dst;

    Edge(int src1, int dst1) {
	src = src1;
	dst = dst1;
    }

    public String toString() {
	return "(" + src + "->" + dst + ")";
    }
}
