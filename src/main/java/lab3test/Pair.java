package lab3test;

/**
 * Two values held together.
 */
class Pair {
    final Object fst;
    final Object snd;

    Pair(Object fst1, Object snd1) {
	fst = fst1;
	snd = snd1;
    }
}
