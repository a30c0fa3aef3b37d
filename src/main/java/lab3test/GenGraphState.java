/*
 * Enumerates weighted directed graphs on letter-named nodes whose shortest-path costs from a fixed
 * start are known by construction. Each step reaches a new node through a candidate (boundary)
 * edge from a reached one. That edge gets a weight above every earlier edge from its source, and
 * the new node gets its cost. boundaries and indices form a backtracking stack, so each next()
 * undoes the last choice and tries the next one, yielding one graph per complete order.
 */
package lab3test;

import Lab3Help.BLineStop;
import Lab3Help.BLineTable;
import Lab3Help.BStop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class GenGraphState extends GraphState {

	public static final int MAX_NODES = 26;

	private final int start_ix;

	/**
	 * whether a random extra value is added to the weights
	 */
	private final boolean randomize_weights;

	/**
	 * Parallel to indices: each level's boundary and the index of the next edge to try in it.
	 */
	private final Stack boundaries;

	private final Stack indices;

	int cases = 0;

	public GenGraphState(final int nodes_, final int src_ix_,
			final boolean weighted) {
		super(nodes_);
		if (src_ix_ < 0 || src_ix_ >= nodes_ || nodes_ < 1 || nodes_ > MAX_NODES)
			throw new IllegalArgumentException("nodes=" + nodes_ + ", src_ix="
					+ src_ix_);
		randomize_weights = weighted;
		start_ix = src_ix_;
		for (int i = 0; i < graph.length; i++) {
			for (int j = 0; j < graph.length; j++) {
				graph[i][j] = -1;
			}
		}
		// initializing the cost table to unknown
		for (int i = 0; i < graph.length; i++) {
			cost[i] = -1;
		}
		// start node has always cost zero
		cost[start_ix] = 0;
		boundaries = new Stack();
		// Every edge from the start to another node is a candidate first choice.
		boundaries.add(initialBoundary(start_ix, graph.length));
		indices = new Stack();
		indices.add(new Integer(0));
	}

	/**
	 * @param src
	 *            source node index
	 * @param length
	 *            number of nodes
	 * @return edges to any node, except itself
	 */
	private static List initialBoundary(final int src, final int length) {
		ArrayList l = new ArrayList();
		for (int i = 0; i < length; i++) {
			if (src != i)
				l.add(new Edge(src, i));
		}
		return l;
	}

	@Override
	public int startNode() {
		return start_ix;
	}

	/**
	 * Set the weight of every edge in edges pointing to target and add the
	 * edges from target to nodes without a cost
	 */
	private void setWeight(List edges, int target) {
		for (Iterator it = edges.iterator(); it.hasNext();) {
			Edge e = (Edge) it.next();
			assert e.dst != target || graph[e.src][e.dst] == -1 : "w" + e + "="
					+ graph[e.src][target] + "\n" + this;
			// Other candidate edges into the node just reached get a weight of at least
			// cost[target]-cost[src]+1, so paths through them cost strictly more than
			// cost[target].
			if (e.dst == target) {
				it.remove();
				// setting the additional edge
				int new_weight = Math.max(maxWeightFrom(e.src) + 1, Math.max(1,
						cost[e.dst] - cost[e.src] + 1));
				assert new_weight > 1;
				graph[e.src][e.dst] = new_weight + getRandomValue();
			}
		}

		// Unreached nodes become candidates from target; reached ones get an edge from target
		// weighted only by the random part, 0 without randomization.
		for (int i = 0; i < graph.length; i++) {
			if (target == i) {
				continue;
			} else if (cost[i] == -1) {
				edges.add(new Edge(target, i));
			} else {
				graph[target][i] = getRandomValue();
			}
		}
	}

	private void unsetWeight(int node) {
		assert cost[node] != -1;
		cost[node] = -1;
		for (int i = 0; i < graph.length; i++) {
			graph[i][node] = -1;
		}
	}

	public boolean next() {
		if (boundaries == null) {
			return false;
		} else if (cases == 0 && graph.length == 1) {
			cases++;
			return true;
		} else {
			while (boundaries.size() != 0) {
				List boundary = (List) boundaries.pop();
				int edge_ix = ((Integer) indices.pop()).intValue();
				// A nonzero index means this level already reached the node of edge edge_ix-1; its
				// cost and incoming edges are cleared before the next edge is tried.
				if (edge_ix != 0) {
					// the last selected node is removed
					int removed = ((Edge) boundary.get(edge_ix - 1)).dst;
					// the last selected node's weight is unset
					assert cost[removed] != -1;
					cost[removed] = -1;
					for (int i = 0; i < graph.length; i++) {
						graph[i][removed] = -1;
					}
				}
				if (edge_ix != boundary.size()) {
					List next_boundary = new ArrayList(boundary);
					Edge e = (Edge) next_boundary.remove(edge_ix);
					// cost[e.dst] is -1, so the second term is 1 and the weight is one above the
					// heaviest edge leaving e.src. Without randomization, a source of cost 3 with
					// edges of weight 2 and 5 gives weight 6 and cost 9.
					int new_weight = Math.max(maxWeightFrom(e.src) + 1, Math
							.max(1, cost[e.dst] - cost[e.src] + 1));
					assert cost[e.dst] == -1;
					graph[e.src][e.dst] = new_weight + getRandomValue();
					cost[e.dst] = cost[e.src] + graph[e.src][e.dst];
					assert cost[e.dst] > 0;
					setWeight(next_boundary, e.dst);
					boundaries.push(boundary);
					// Pushing edge_ix+1 records this choice, so the next pass at this level undoes
					// it and moves on.
					indices.push(new Integer(edge_ix + 1));
					// An empty boundary means every node has a cost, so a finished graph is
					// returned and the stacks keep their place for the next call.
					if (next_boundary.size() == 0) {
						cases++;
						return true;
					}
					boundaries.push(next_boundary);
					indices.push(new Integer(0));
				}
			}
		}
		return false;
	}

	/**
	 * @return the maximum weight of the edges leaving src
	 */

	private int maxWeightFrom(int src) {
		// Starting at 0 keeps -1 entries from counting; a node with no outgoing edge gives 0.
		int max = 0;
		for (int i = 0; i < graph.length; i++) {
			max = Math.max(graph[src][i], max);
		}
		return max;
	}

	/**
	 * @return a random value for the actual weight
	 */
	private int getRandomValue() {
		return randomize_weights ? (int) (Math.random() * 5) : 0;
	}

	protected Pair createGraphDescription() {
		ArrayList lbs = new ArrayList();
		for (int i = 0; i < graph.length; i++) {
			// generating the info for the BStop
			String name_ = nodeName(i);
			int x = 5 * (i + 1);
			int y = x;
			BStop s = new BStop(name_, x, y);
			lbs.add(s);
		}
		ArrayList lblt = new ArrayList();
		for (int u = 0; u < graph.length; u++) {
			for (int v = 0; v < u; v++) {
				// making LineStop's list for weights between two nodes
				if (graph[u][v] != -1 || graph[v][u] != -1) {
					// The line number joins the decimal digits of u and v; u=12, v=3 gives 123.
					String id_ = u +""+ v;
					int line_no = Integer.parseInt(id_);
					// Each pair becomes a round trip u, v, u; a stop's time is the weight of the
					// edge reaching it, and a missing direction gets Integer.MAX_VALUE.
					BLineStop[] stops = {
							new BLineStop(nodeName(u), 0),
							null, null
					};
					//generating the busline including the case where it is upsidedown
					int uv_time = graph[u][v];
					if (uv_time == -1) {
						uv_time = Integer.MAX_VALUE;
					}
					stops[1] = new BLineStop(nodeName(v), uv_time);
					int vu_time = graph[v][u];
					if (vu_time == -1) {
						vu_time = Integer.MAX_VALUE;
					}
					stops[2] = new BLineStop(nodeName(u), vu_time);
					BLineTable t = new BLineTable(stops, line_no);
					lblt.add(t);
				}
			}
		}
		return new Pair(lbs, lblt);
	}

	public List getPath(int node) {
		LinkedList past = new LinkedList();
		int current = node;
		past.add(nodeName(current));
		// Walks back, taking the first j in index order whose edge exactly accounts for current's
		// cost; if none exists an empty list is returned.
		while (current != startNode()) {
			boolean nodeSuccessfullyProcessed = false;
			for (int j = 0; j < graph.length; j++) {
				if (graph[j][current] != -1 &&
						cost[j] + graph[j][current] == cost[current] && j != current) {
					past.add(0, nodeName(j));
					current = j;
					nodeSuccessfullyProcessed = true;
					break;
				}
			}
			if (!nodeSuccessfullyProcessed) {
				return new LinkedList();
			}
		}
		return past;
	}

	public int nodeIndex(String node) {
		if (node.length() != 1)
			throw new IllegalArgumentException("invalid node name");
		char c = node.charAt(0);
		if (c >= 'A' && c <= 'Z')
			return c - 'A';
		throw new IllegalArgumentException("invalid node name");
	}

	/**
	 * Accepts any index below 26, not only indices of this graph.
	 */
	public String nodeName(int ix) {
		if (ix >= 0 && ix < MAX_NODES)
			return String.valueOf((char) ('A' + ix));
		throw new IllegalArgumentException("invalid node ix");
	}
}
