// Sample student program for Lab 1, used by the README's run commands and the tests: a real,
// correct solution. Prints whether args[0] is among the sorted integers in the file args[1],
// found by binary search.
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class BinarySearch {
    public static void main(String[] args) throws FileNotFoundException {
        int x = Integer.parseInt(args[0]);
        List<Integer> numbers = new ArrayList<>();
        try (Scanner in = new Scanner(new File(args[1]))) {
            while (in.hasNextInt()) numbers.add(in.nextInt());
        }
        int low = 0, high = numbers.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (numbers.get(mid) < x) low = mid + 1;
            else if (numbers.get(mid) > x) high = mid - 1;
            else {
                System.out.println(true);
                return;
            }
        }
        System.out.println(false);
    }
}
