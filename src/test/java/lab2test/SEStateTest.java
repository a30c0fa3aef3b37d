/*
 * Checks SEState's matching, its clone, the order in which the book is printed, and how
 * checkOutput compares lines.
 */
package lab2test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class SEStateTest {
	@Test
	void movedOrderTradesAtTheSellPriceAndLeavesTheCloneAlone() {
		SEState s = new SEState();
		s.addAction(new Action("A", "S", 2, 0));
		s.addAction(new Action("B", "B", 1, 0));
		SEState moved = s.clone();
		// Moving B's buy from 1 to 3 crosses A's sell at 2, so they trade at the sell price, 2,
		// and both sides empty.
		moved.addAction(new Action("B", "NB", 1, 3));
		assertEquals("A S 2\nB B 1\nB NB 1 3\n", moved.getInputDescription());
		assertEquals("B buys from A for 2\nOrder book:\nSellers: \nBuyers: \n", moved.getOutputDescription());
		// The original keeps both orders, because clone copied the queues and the lists.
		assertEquals("Order book:\nSellers: A 2\nBuyers: B 1\n", s.getOutputDescription());
	}

	@Test
	void bookListsSellersLowestFirstAndBuyersHighestFirst() {
		SEState s = new SEState();
		s.addAction(new Action("A", "S", 3, 0));
		s.addAction(new Action("B", "S", 2, 0));
		s.addAction(new Action("C", "B", 1, 0));
		s.addAction(new Action("D", "B", 0, 0));
		// Moving C's buy to -1 puts it below D's 0, and the book lists buyers highest first.
		s.addAction(new Action("C", "NB", 1, -1));
		assertEquals("Order book:\nSellers: B 2, A 3\nBuyers: D 0, C -1\n", s.getOutputDescription());
	}

	@Test
	void checkOutputNamesTheFirstDifferingLine() {
		SEState s = new SEState();
		s.addAction(new Action("A", "S", 2, 0));
		s.addAction(new Action("B", "B", 2, 0));
		// A leading space, a \r and a trailing blank line are all removed by trimming, so this
		// output matches.
		assertNull(s.checkOutput(0, " B buys from A for 2\r\nOrder book:\nSellers:\nBuyers:\n\n"));
		// With from set to 1 the first line is not compared, so "wrong" passes.
		assertNull(s.checkOutput(1, "wrong\nOrder book:\nSellers:\nBuyers:"));
		// The expected fourth line is "Buyers:" because its trailing space is trimmed, and the
		// short output has no fourth line.
		assertEquals("Line 4 of the output is wrong.\nExpected: Buyers:\nGot:      (no more lines)\n", s.checkOutput(0, "B buys from A for 2\nOrder book:\nSellers:"));
	}
}
