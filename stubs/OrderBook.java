// Sample student program for Lab 2, used by the README's run commands and the tests: a real,
// correct solution. Reads buy and sell orders, prints each trade and then the order book.
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class OrderBook {
    /** An order: who placed it and at what price. */
    private static class Order {
        final String name;
        final int price;

        Order(String name, int price) {
            this.name = name;
            this.price = price;
        }

        public String toString() {
            return name + " " + price;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.print(pureMain(Files.readAllLines(Paths.get(args[0])).toArray(new String[0])));
    }

    public static String pureMain(String[] lines) {
        PriorityQueue<Order> sellers = new PriorityQueue<>(Comparator.comparingInt((Order o) -> o.price));
        PriorityQueue<Order> buyers = new PriorityQueue<>(Comparator.comparingInt((Order o) -> -o.price));
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            String[] f = line.trim().split("\\s+");
            if (f[0].isEmpty()) continue;
            String name = f[0];
            int price = Integer.parseInt(f[2]);
            switch (f[1]) {
                case "B": buyers.add(new Order(name, price)); break;
                case "S": sellers.add(new Order(name, price)); break;
                case "NB": move(buyers, name, price, Integer.parseInt(f[3])); break;
                case "NS": move(sellers, name, price, Integer.parseInt(f[3])); break;
                default: throw new IllegalArgumentException("Unknown order: " + line);
            }
            while (!buyers.isEmpty() && !sellers.isEmpty() && buyers.peek().price >= sellers.peek().price) {
                Order buyer = buyers.poll();
                Order seller = sellers.poll();
                out.append(buyer.name + " buys from " + seller.name + " for " + seller.price + "\n");
            }
        }
        out.append("Order book:\n");
        out.append("Sellers: " + sorted(sellers) + "\n");
        out.append("Buyers: " + sorted(buyers) + "\n");
        return out.toString();
    }

    /** Moves name's order in q from price oldPrice to newPrice. */
    private static void move(PriorityQueue<Order> q, String name, int oldPrice, int newPrice) {
        q.removeIf(o -> o.name.equals(name) && o.price == oldPrice);
        q.add(new Order(name, newPrice));
    }

    /** The orders of q in its order, joined by ", ". */
    private static String sorted(PriorityQueue<Order> q) {
        PriorityQueue<Order> copy = new PriorityQueue<>(q);
        List<String> orders = new ArrayList<>();
        while (!copy.isEmpty()) orders.add(copy.poll().toString());
        return String.join(", ", orders);
    }
}
