package lab2test;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * An order book after a list of actions, and the trades they made. Prices on one side of the book
 * are unique, so the trades and the book are certain.
 */
final class SEState {

	/** Sell orders, lowest price first */
	PQ sell = new PQ(Comparator.naturalOrder());

	/** Buy orders, highest price first */
	PQ buy = new PQ(Comparator.reverseOrder());

	private final List<Action> actions = new ArrayList<Action>();

	private final List<String> trades = new ArrayList<String>();

	public SEState clone() {
		SEState copy = new SEState();
		copy.sell = sell.clone();
		copy.buy = buy.clone();
		copy.actions.addAll(actions);
		copy.trades.addAll(trades);
		return copy;
	}

	/**
	 * Applies the action, then trades while the highest buy price is at least the lowest sell
	 * price, at the sell order's price.
	 */
	public void addAction(Action a) {
		if (a.kind.equals("B"))
			buy.insert(a.price, a.name);
		else if (a.kind.equals("S"))
			sell.insert(a.price, a.name);
		else if (a.kind.equals("NB"))
			buy.replaceKey(a.price, a.name, a.newPrice);
		else
			sell.replaceKey(a.price, a.name, a.newPrice);
		actions.add(a);
		while (!buy.isEmpty() && !sell.isEmpty()
				&& (Integer) buy.min().key >= (Integer) sell.min().key) {
			PQ.PQEntry b = buy.removeMin();
			PQ.PQEntry s = sell.removeMin();
			trades.add(b.value + " buys from " + s.value + " for " + s.key);
		}
	}

	public String getInputDescription() {
		StringBuilder sb = new StringBuilder();
		for (Action a : actions)
			sb.append(a).append("\n");
		return sb.toString();
	}

	public String getOutputDescription() {
		StringBuilder sb = new StringBuilder();
		for (String t : trades)
			sb.append(t).append("\n");
		sb.append("Order book:\n");
		sb.append("Sellers: ").append(orders(sell)).append("\n");
		sb.append("Buyers: ").append(orders(buy)).append("\n");
		return sb.toString();
	}

	/** The orders of q as NAME PRICE, in q's order, joined by ", ". */
	private static String orders(PQ q) {
		StringBuilder sb = new StringBuilder();
		for (Iterator it = q.iterator(); it.hasNext();) {
			PQ.PQEntry e = (PQ.PQEntry) it.next();
			sb.append(e.value).append(" ").append(e.key).append(it.hasNext() ? ", " : "");
		}
		return sb.toString();
	}

	/**
	 * Null when the lines of output match the expected lines from line from on (each trimmed,
	 * trailing blank lines ignored); otherwise what the first differing line should have been.
	 */
	public String checkOutput(int from, String output) {
		List<String> expected = lines(getOutputDescription());
		List<String> got = lines(output);
		for (int i = from; i < Math.max(expected.size(), got.size()); i++) {
			String e = i < expected.size() ? expected.get(i) : "(no more lines)";
			String g = i < got.size() ? got.get(i) : "(no more lines)";
			if (!e.equals(g))
				return "Line " + (i + 1) + " of the output is wrong.\nExpected: " + e + "\nGot:      " + g + "\n";
		}
		return null;
	}

	private static List<String> lines(String text) {
		List<String> result = new ArrayList<String>();
		for (String line : text.split("\n"))
			result.add(line.trim());
		while (!result.isEmpty() && result.get(result.size() - 1).isEmpty())
			result.remove(result.size() - 1);
		return result;
	}
}
