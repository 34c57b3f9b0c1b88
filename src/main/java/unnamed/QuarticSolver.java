package unnamed;

import java.io.IOException;

import org.apache.commons.math3.analysis.solvers.LaguerreSolver;
import org.apache.commons.math3.complex.Complex;

public class QuarticSolver{
	private static final String[] messages;
	static {
		String[] strings = new String[3];
		int count = 0;
		String data = "f\u0012_2>\u00064\u000f_)pq\u0008z\u0012\u00104km\u0002g";
		int dataLength = data.length();
		char chunkLength = '\u0005';
		int offset = -1;
		// the message table is stored as length-prefixed chunks, each XOR-encoded
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 7) {
				case 0:
					key = 74;
					break;
				case 1:
					key = 35;
					break;
				case 2:
					key = 110;
					break;
				case 3:
					key = 24;
					break;
				case 4:
					key = 90;
					break;
				case 5:
					key = 92;
					break;
				default:
					key = 40;
					break;
				}
				chars[i] = (char) (chars[i] ^ (94 ^ key));
				i++;
			} while (i < chars.length);
			strings[count++] = new String(chars).intern();
			if ((offset += chunkLength) < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			break;
		}
		messages = strings;
	}
	
	public static double[] solveRealRoots(double a4, double a3, double a2,
			double a1, double a0) {
		Tracer.state();
		LaguerreSolver solver = new LaguerreSolver();
		double[] coeff = { a0, a1, a2, a3, a4 };
		Complex[] roots = null;
		try {
			roots = solver.solveAllComplex(coeff, 0);
		} catch (Exception e) {Log.log.error(e.getMessage()); return null;}
		double[] realRoots = new double[roots.length];
		if (realRoots == null)
			return null;
		int currentRoot = 0;
		int realRootLen = 0;
		for (int i = 0; i < roots.length; i++) {
			// only roots whose imaginary component is within the solver's accuracy are kept
			if (Math.abs(roots[i].getImaginary()) <= solver.getAbsoluteAccuracy()) {
				realRoots[currentRoot++] = roots[i].getReal();
				realRootLen++;
			}
		}
		if (realRootLen == 0)
			return null;
		double[] result = new double[realRootLen];
		for (int i = 0; i < realRootLen; i++)
			result[i] = realRoots[i];
		return result;
	}
	
	public static void main(String[] args) throws IOException {
		double a = 4.0;
		double b = 1.0;
		String state = Tracer.state();
		double c = -3.0;
		double d = 10;
		double e = 0;
		double[] result = solveRealRoots(a, b, c, d, e);
		if (result == null) {
			System.out.println(messages[2]);
			if (state != null)
				return;
		}
		System.out.println(result.length + messages[1]);
		for (int i = 0; i < result.length; i++) {
			System.out.println(messages[0] + result[i]);
		}
	}

}
