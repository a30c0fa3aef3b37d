/*
 * Binary min-heap of key/value entries ordered by the comparator on keys, with a map from each
 * value to its slot so an entry can be re-keyed without a search. Slots start at 1, with parent
 * i/2 and children 2i and 2i+1. Every mutator calls invariantCheck before and after. moveUp and
 * moveDown restore heap order and update locations on each swap. Values must be distinct.
 */
package lab2test;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Index 0 of the array is unused, thus the number of stored entries is
 * entries-1
 */
public class PQ implements Iterable {

	private List array;

	/**
	 * One more than the number of stored entries; 1 means empty, and every slot from here on is
	 * null.
	 */
	private int entries;

	private HashMap locations;

	private Comparator comp;

	public static class PQEntry {
		public final Object key;

		public final Object value;

		public PQEntry(Object key_, Object value_) {
			key = key_;
			value = value_;
		}

		public String toString() {
			return "{key=" + key + ", value=" + value + "}";
		}
	}

	public PQ(Comparator comp_) {
		array = new ArrayList();
		array.add(null);
		entries = 1;
		locations = new HashMap();
		this.comp = comp_;
	}

	/**
	 * Copies the list and the map but shares the entries, whose fields are final.
	 */
	public PQ(PQ orig) {
		array = new ArrayList(orig.array);
		entries = orig.entries;
		locations = new HashMap(orig.locations);
		this.comp = orig.comp;
	}

	public boolean isEmpty() {
		return entries == 1;
	}

	public int size() {
		return entries - 1;
	}

	public void insert(Object key, Object value) {
		invariantCheck();
		// A slot nulled by removeMin is reused instead of appending.
		if (entries < array.size()) {
			assert array.get(entries) == null;
			array.set(entries, new PQEntry(key, value));
		} else {
			array.add(new PQEntry(key, value));
		}
		assert !locations.containsKey(value);
		locations.put(value, entries);
		entries++;
		moveUp(entries - 1);
		invariantCheck();
	}

	/**
	 * Only the value changes, so the heap position stays valid and no move is needed; the new
	 * value takes over the old one's slot in locations.
	 */
	public void replaceValue(Object key, Object old_value, Object new_value) {
		invariantCheck();
		int index = ((Integer) locations.get(old_value)).intValue();
		locations.remove(old_value);
		PQEntry e = (PQEntry) array.get(index);
		assert key == e.key;
		assert old_value == e.value;
		array.set(index, new PQEntry(key, new_value));
		assert !locations.containsKey(new_value);
		locations.put(new_value, index);
		invariantCheck();
	}

	/**
	 * Values are gathered in a TreeSet, so with assertions on they must be mutually comparable.
	 */
	private void invariantCheck() {
		TreeSet olds = new TreeSet();
		for (int i = 1; i < this.entries; i++) {
			if (array.get(i) == null)
				debug();
			Object val = ((PQEntry) array.get(i)).value;
			assert !olds.contains(val);
			olds.add(val);
		}
		assert 1 <= this.entries;
		assert this.entries <= array.size();
		for (int i = entries; i < array.size(); i++) {
			assert array.get(i) == null;
		}
	}

	private void debug() {
		System.err.println("--- debug ------------------------------");
		System.err.println("entries: (" + entries + ")");
		for (int i = 1; i < entries; i++) {
			PQEntry e = (PQEntry) array.get(i);
			String n = (String) e.value;
			Integer weight = (Integer) e.key;
			System.err.print(weight + "(" + weight.toString().length() + ") "
					+ n + "(" + n.length() + ")\n");
		}
		System.err.println("locations:");
		Iterator it = locations.keySet().iterator();
		while (it.hasNext()) {
			Object k = it.next();
			System.err.println("(" + k + "," + locations.get(k) + ")");
		}
		System.err.println("----------------------------------------");
	}

	/**
	 * The new key may be smaller or larger than the old, so move tries both directions.
	 */
	public void replaceKey(Object old_key, Object value, Object new_key) {
		invariantCheck();
		int index = ((Integer) locations.get(value)).intValue();
		PQEntry e = (PQEntry) array.get(index);
		assert old_key.equals(e.key);
		assert value.equals(e.value);
		array.set(index, new PQEntry(new_key, value));
		move(index);
		invariantCheck();
	}

	public PQEntry min() {
		return (PQEntry) array.get(1);
	}

	/**
	 * The last entry fills the root and sinks. With three items (entries 4), entries drops to 3,
	 * slot 3 moves to slot 1, slot 3 is nulled and moveDown(1) runs. With one item the move is
	 * skipped and moveDown(1) stops at once, since slot 2 is not valid.
	 */
	public PQEntry removeMin() {
		invariantCheck();
		PQEntry result = (PQEntry) array.get(1);
		entries--;
		if (entries > 1) {
			PQEntry e = (PQEntry) array.get(entries);
			array.set(1, e);
			locations.put(e.value, 1);
		}
		array.set(entries, null);
		locations.remove(result.value);
		moveDown(1);
		invariantCheck();
		return result;
	}

	/**
	 * Does not stop at the first parent already in order; it walks to the root, where parent(1) is
	 * 0 and fails validIndex.
	 */
	private void moveUp(int index) {
		while (true) {
			int p = parent(index);
			if (!validIndex(p))
				return;
			PQEntry a = (PQEntry) array.get(p);
			PQEntry b = (PQEntry) array.get(index);
			if (comp.compare(a.key, b.key) > 0) {
				array.set(index, a);
				locations.put(a.value, index);
				array.set(p, b);
				locations.put(b.value, p);
			}
			index = p;
		}
	}

	private void moveDown(int index) {
		PQEntry root = (PQEntry) array.get(index);
		while (true) {
			int left = left(index);
			int right = right(index);
			PQEntry min_child;
			int min_index;
			if (!validIndex(right)) {
				if (!validIndex(left))
					return;
				min_child = (PQEntry) array.get(left);
				min_index = left;
			} else {
				assert validIndex(left);
				assert validIndex(right);
				PQEntry l = (PQEntry) array.get(left);
				PQEntry r = (PQEntry) array.get(right);
				// On equal keys the right child is taken.
				if (comp.compare(l.key, r.key) < 0) {
					min_child = l;
					min_index = left;
				} else {
					min_child = r;
					min_index = right;
				}
			}
			// root is the entry being sunk; it stays once no child has a smaller key.
			if (comp.compare(root.key, min_child.key) <= 0) {
				return;
			}
			array.set(index, min_child);
			locations.put(min_child.value, index);
			array.set(min_index, root);
			locations.put(root.value, min_index);
			index = min_index;
		}
	}

	private void move(int index) {
		moveUp(index);
		moveDown(index);
	}

	private boolean validIndex(int i) {
		return 1 <= i && i < entries;
	}

	private static int parent(int i) {
		return i / 2;
	}

	private static int left(int i) {
		return i * 2;
	}

	private static int right(int i) {
		return i * 2 + 1;
	}

	public PQ clone() {
		return new PQ(this);
	}

	public List keys() {
		assert array.size() == entries || array.get(entries) == null;
		ArrayList result = new ArrayList();
		for (int i = 1; i < entries; i++)
			result.add(((PQEntry) array.get(i)).key);
		return result;
	}

	public List values() {
		assert array.size() == entries || array.get(entries) == null;
		ArrayList result = new ArrayList();
		for (int i = 1; i < entries; i++)
			result.add(((PQEntry) array.get(i)).value);
		return result;
	}

	/**
	 * Drains a copy, so the list is in ascending key order and this heap is untouched; iterator()
	 * uses the same list.
	 */
	public List entries() {
		ArrayList result = new ArrayList();
		PQ temp = this.clone();
		while (!temp.isEmpty())
			result.add(temp.removeMin());
		return result;
	}

	public Iterator iterator() {
		return entries().iterator();
	}

}
