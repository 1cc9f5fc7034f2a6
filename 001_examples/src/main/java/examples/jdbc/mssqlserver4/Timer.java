/*
 * Measures wall-clock milliseconds since construction; toString gives the label, the elapsed count
 * and "ms".
 */
package examples.jdbc.mssqlserver4;

class Timer {
    String label;
    long time;

    public Timer(String aLabel) {
	label = aLabel;
	time = System.currentTimeMillis();
    }

    long getTime() {
	return System.currentTimeMillis() - time;
    }

    public String toString() {
	return label + getTime() + " ms";
    }

};
