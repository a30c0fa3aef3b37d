// Sample student program for Lab 3, used by the README's run commands and the tests: a real,
// correct solution. Finds the shortest path between two stops by Dijkstra's algorithm over the
// bus lines.
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import Lab3Help.BLineStop;
import Lab3Help.BLineTable;
import Lab3Help.BStop;

public class ShortestPath {
    /** For each stop, the stops its edges lead to and the times of those edges. */
    private final Map<String, Map<String, Long>> edges = new HashMap<>();
    private List<String> path = new ArrayList<>();
    private long length;

    public ShortestPath(List<BStop> stops, List<BLineTable> lines) {
        for (BStop stop : stops) edges.put(stop.getName(), new HashMap<>());
        for (BLineTable line : lines) {
            BLineStop[] s = line.getStops();
            for (int i = 1; i < s.length; i++)
                edges.get(s[i - 1].getName()).merge(s[i].getName(), (long) s[i].getTime(), Math::min);
        }
    }

    public void computePath(String from, String to) {
        Map<String, Long> dist = new HashMap<>();
        Map<String, String> prev = new HashMap<>();
        PriorityQueue<Object[]> queue = new PriorityQueue<>((a, b) -> Long.compare((Long) a[1], (Long) b[1]));
        dist.put(from, 0L);
        queue.add(new Object[] { from, 0L });
        while (!queue.isEmpty()) {
            Object[] top = queue.poll();
            String u = (String) top[0];
            long d = (Long) top[1];
            if (d > dist.get(u)) continue;
            if (u.equals(to)) break;
            for (Map.Entry<String, Long> e : edges.get(u).entrySet()) {
                long nd = d + e.getValue();
                if (nd < dist.getOrDefault(e.getKey(), Long.MAX_VALUE)) {
                    dist.put(e.getKey(), nd);
                    prev.put(e.getKey(), u);
                    queue.add(new Object[] { e.getKey(), nd });
                }
            }
        }
        path = new ArrayList<>();
        length = dist.getOrDefault(to, 0L);
        if (!dist.containsKey(to)) return;
        for (String s = to; s != null; s = prev.get(s)) path.add(s);
        Collections.reverse(path);
    }

    public Iterator<String> getPath() {
        return path.iterator();
    }

    public int getPathLength() {
        return (int) length;
    }
}
