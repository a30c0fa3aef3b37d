package lab3test;

import Lab3Help.BLineStop;
import Lab3Help.BLineTable;
import Lab3Help.BStop;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Adjacency matrix built from stops and line tables, with -1 for no edge. Each next() picks the
 * following start node and runs Dijkstra to fill cost and prev.
 */
public class FileGraphState extends GraphState {

	private final List lbs;

	private final List lblt;

	private final String[] node_names; // node_names[ix] is the name of ix

	private final Map node_indices; // node_indices.get(name) is the ix of name

	int[] prev;

	private int start_ix;

	public FileGraphState(List lbs_, List lblt_) {
		super(lbs_.size());
		this.lbs = lbs_;
		this.lblt = lblt_;
		// the prev pointers for the shortest path search
		this.prev = new int[lbs_.size()];

		if (lbs_.size() == 0)
			throw new IllegalArgumentException("empty graph!");

		this.start_ix = -1;

		int size = lbs_.size();
		this.node_names = new String[size];
		this.node_indices = new HashMap();

		int ix = 0;
		Iterator it = lbs_.iterator();
		while (it.hasNext()) {
			BStop stop = (BStop) it.next();
			node_names[ix] = stop.getName();
			// With duplicate stop names, the later index wins in node_indices.
			node_indices.put(node_names[ix], ix);
			ix++;
		}
		// initializing the graph with -1
		for (int i = 0; i < graph.length; i++) {
			for (int j = 0; j < graph.length; j++) {
				graph[i][j] = -1;
			}
		}
		// set up the graph structure with the shortest travel times as the
		// weight on the graph
		it = lblt_.iterator();
		while (it.hasNext()) {
			BLineTable lbt = (BLineTable) it.next();
			BLineStop[] stops = lbt.getStops();
			// A line stop whose name is not in lbs fails when its null index is unboxed.
			int u_ix = (Integer) node_indices.get(stops[0].getName());
			for (int i = 1; i < stops.length; i++) {
				int v_ix = (Integer) node_indices.get(stops[i].getName());
				int old = graph[u_ix][v_ix];
				// A stop's time is the weight of the directed edge from the previous stop.
				// Parallel edges keep the smallest time.
				int new_ = stops[i].getTime();
				// only a lower time overwrites an existing edge
				if (old == -1 || new_ < old)
					graph[u_ix][v_ix] = new_;
				u_ix = v_ix;
			}
		}
	}

	public int startNode() {
		return start_ix;
	}

	public String nodeName(int ix) {
		assert node_names.length == amountOfNodes();
		if (ix >= 0 && ix < node_names.length)
			return node_names[ix];
		else
			throw new IllegalArgumentException(
					"node index out of bounds. index=" + ix + ", nodes="
							+ node_names.length);
	}

	public int nodeIndex(String node) {
		Object x = node_indices.get(node);
		if (x instanceof Integer) {
			return ((Integer) x).intValue();
		} else
			throw new IllegalArgumentException("node name invalid");
	}

	/**
	 * start_ix starts at -1, so the first call selects node 0.
	 */
	public boolean next() {
		if (start_ix + 1 < amountOfNodes()) {
			start_ix++;
			computeCosts();
			return true;
		} else
			return false;
	}

	/**
	 * The start node's prev is itself. A node never reached keeps prev -1, which yields an empty
	 * list.
	 */
	public List getPath(int target) { // follows the prev pointers back to the start
		LinkedList past = new LinkedList();
		int current = target;
		while (current != -1) {
			past.addFirst(nodeName(current));
			int p = prev[current];
			if (p == current)
				return past;
			current = p;
		}
		return new LinkedList();
	}

	private void computeCosts() {
		for (int i = 0; i < graph.length; i++) {
			cost[i] = Integer.MAX_VALUE; // starting value (you don't know the
											// cost a vertex yet)
			prev[i] = -1;
		}

		boolean[] visited = new boolean[graph.length]; // visited nodes
		PriorityQueue pq = new PriorityQueue(graph.length, new Comparator() {
			public int compare(Object arg0, Object arg1) {
				Integer a = (Integer) ((Pair) arg0).fst;
				Integer b = (Integer) ((Pair) arg1).fst;
				return a.compareTo(b);
			}
		});

		cost[start_ix] = 0;
		prev[start_ix] = start_ix;

		// Every node is queued up front and improved costs are queued again. Stale pairs are
		// skipped through visited.
		for (int i = 0; i < graph.length; i++)
			pq.add(new Pair(cost[i], i));

		while (!pq.isEmpty()) {// as long as the pqueue is not empty
			Pair top = (Pair) pq.poll();
			int u = (Integer) top.snd;
			if (visited[u] == true) {
				continue; // node is already processed
			}
			// The first pair polled for a node carries its smallest cost. Unreachable nodes are
			// polled with Integer.MAX_VALUE.
			this.cost[u] = (Integer) top.fst;
			visited[u] = true; // processing node now
			for (int v = 0; v < graph.length; v++) {
				// checks all nodes it is connected to
				if ((graph[u][v] != -1) && (v != u) && (visited[v] == false)) {
					// update the cost if the new path is cheaper
					if ((long) this.cost[u] + graph[u][v] < this.cost[v]) {
						this.cost[v] = this.cost[u] + graph[u][v];
						this.prev[v] = u;
						pq.add(new Pair(this.cost[v], v));
					}
				}
			}
		}
	}

	protected Pair createGraphDescription() {
		return new Pair(this.lbs, this.lblt);
	}
}
