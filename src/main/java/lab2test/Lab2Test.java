/*
 * Enumerates test cases by a depth-first walk over action sequences with iterative deepening:
 * every sequence of length depth comes out before depth grows by one. statePath and actionTree are
 * parallel stacks with one entry per level. Each entry holds the state so far and the actions not
 * yet tried from it, which subclasses supply through createPossibleActions. next() advances the
 * walk and wraps each finished state in a Lab2TestCase numbered by the inherited counter.
 */
package lab2test;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import testing.TestCaseGenerator;

abstract class Lab2Test extends TestCaseGenerator {

	protected Method main;

	protected boolean pure = false;

	/**
	 * The states along the current path of the search tree
	 */
	protected List<SEState> statePath;

	/**
	 * The actions still to be tried at each level of statePath
	 */
	protected List actionTree;

	protected SEState lastState;

	protected int depth;

	/**
	 * Depth 0 leaves both stacks empty, so next() falls straight through to the single empty-state
	 * case. Any other depth seeds the root level with a fresh state and its actions.
	 */
	private void initDepth(int depth_) {
		this.depth = depth_;
		this.statePath = new ArrayList<SEState>();
		this.actionTree = new ArrayList();
		SEState st = new SEState();
		if (depth_ == 0) {
			this.lastState = null;
		} else {
			this.statePath.add(st);
			this.actionTree.add(createPossibleActions(st));
		}
	}

	public Lab2Test() {
		initDepth(0);
	}

	public Lab2TestCase next() throws IOException {
		int cd = statePath.size() - 1;
		while (cd != -1) {
			assert cd >= 0;
			SEState st = statePath.get(cd);
			List actions = (List) actionTree.get(cd);
			if (actions.isEmpty()) {
				actionTree.remove(cd);
				statePath.remove(cd);
				cd--;
			} else {
				Action a = (Action) actions.remove(actions.size() - 1);
				st = st.clone();
				st.addAction(a);
				// At the last level the method returns without pushing, so the stacks keep their
				// size and the next call resumes with the remaining actions at this level.
				if ((depth - 1) == cd) {
					assert depth == statePath.size() : "depth=" + depth
							+ ", pathlength=" + statePath.size() + ", cd=" + cd;
					return new Lab2TestCase(++number, main, pure, st);
				} else {
					statePath.add(st);
					actionTree.add(createPossibleActions(st));
					cd++;
				}
			}
		}
		// lastState marks that the zero-action case was already returned, so that case comes out
		// once, before depth 1 starts.
		if (depth == 0 && lastState == null) {
			lastState = new SEState();
			return new Lab2TestCase(++number, main, pure, lastState);
		}
		// initialize data structures for a deeper tree.
		initDepth(depth + 1);
		return next();
	}

	abstract List createPossibleActions(SEState state);

	public boolean concurrencySupported() {
		return pure;
	}

	public long getTestAmount() {
		return 80000;
	}

	public void skip(long amount) {
		while (amount > 0) {
			amount--;
			try {
				next();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
