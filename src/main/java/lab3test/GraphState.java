package lab3test;

import java.util.List;

/**
 * A graph with a start node and the reference cost of reaching each node from it. next() moves
 * to the following state.
 */
abstract class GraphState {

    /**
     * graph[u][v] is the weight of the edge from u to v, -1 for none
     */
    protected final int[][] graph;
    protected final int[] cost;

    GraphState(int nodes) {
	graph = new int[nodes][nodes];
	cost = new int[nodes];
    }

    int amountOfNodes() {
	return graph.length;
    }

    abstract int startNode();

    abstract String nodeName(int ix);

    abstract int nodeIndex(String node);

    abstract boolean next();

    /**
     * The reference path from the start node, empty when there is none.
     */
    abstract List getPath(int destination);

    /**
     * The stops and line tables that describe the graph to the program.
     */
    protected abstract Pair createGraphDescription();

    int getPathLength(int destination) {
	return cost[destination];
    }

    /**
     * The sum of the edge weights along the names; -1 when a name is not a node or two names in a
     * row have no edge.
     */
    int costOfPath(List<String> names) {
	int sum = 0;
	int u = -1;
	for (String name : names) {
	    int v;
	    try {
		v = nodeIndex(name);
	    } catch (IllegalArgumentException ex) {
		return -1;
	    }
	    if (v >= amountOfNodes()) return -1;
	    if (u != -1) {
		if (graph[u][v] == -1) return -1;
		sum += graph[u][v];
	    }
	    u = v;
	}
	return sum;
    }

    /**
     * A line per node naming the nodes its edges lead to, with their weights.
     */
    public String toString() {
	StringBuilder sb = new StringBuilder();
	for (int u = 0; u < graph.length; u++) {
	    sb.append(nodeName(u) + ":");
	    for (int v = 0; v < graph.length; v++) {
		if (graph[u][v] != -1) sb.append(" " + nodeName(v) + "(" + graph[u][v] + ")");
	    }
	    sb.append("\n");
	}
	return sb.toString();
    }
}
