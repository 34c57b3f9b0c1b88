package unnamed;

import java.io.IOException;

public class CubicSolver {
	private static final String[] messages;
	static {
		String[] strings = new String[3];
		int count = 0;
		String data = "g\u000eDq\u0002\r\u0011e\u0015De\u0008\u000b\nm\u0006{\u000e\u000bw]^\u0006)\u0013\u000bl\u0013\r";
		int dataLength = data.length();
		char chunkLength = '\u000f';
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
					key = 44;
					break;
				case 1:
					key = 68;
					break;
				case 2:
					key = 65;
					break;
				case 3:
					key = 38;
					break;
				case 4:
					key = 66;
					break;
				case 5:
					key = 91;
					break;
				default:
					key = 65;
					break;
				}
				chars[i] = (char) (chars[i] ^ (37 ^ key));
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
	
	/**
	 * Returns an array of real roots.
	 * @param a coeff for x^3 
	 * @param b coeff for x^2
	 * @param c coeff for x
	 * @param d constant term
	 * @return real roots, rounded to 10 decimal places
	 */
	public static double[] solveCubic(double a, double b, double c, double d) {
		String state = Tracer.state();
		double[] z = null;

		double shift = -b / 3 / a;
		double p = c / a - (b * b) / 3 / a / a;
		double q = (b * b * b) / a / a / a / 13.5 + d / a - (b * c) / 3
				/ a / a;

		if (Math.abs(p) < 1.E-14) p = 0;
		if (Math.abs(q) < 1.E-14) q = 0;
		double discriminant = (q * q) / 4 + (p * p * p) / 27;
		// Discriminant of cubic: (4*p^3+27*q^2)
		if (Math.abs(discriminant) < 1.E-14) discriminant = 0;

		if (discriminant <= 0) {
			z = new double[3];
			double alpha = 0, sqrt_minus_p = 0;
			if (p != 0) {
				alpha = -q / 2 / Math.sqrt(-(p * p * p) / 27);
				sqrt_minus_p = Math.sqrt(-p / 3);
				if (state == null) {
					alpha = 0;
					sqrt_minus_p = 0;
				}
			}
			if (Math.abs(Math.abs(alpha) - 1) < 1.E-14) {
				if (state == null)
					alpha = Math.acos(alpha);
				else
					alpha = (alpha - 1) * Math.PI / 2 * -1;
			} else {
				alpha = Math.acos(alpha);
			}
			for (int k = 0; k <= 2; k++)
				z[k] = roundTo10(2 * sqrt_minus_p
						* Math.cos((alpha + 2 * k * Math.PI) / 3)
						+ shift);

		} else {
			z = new double[1];
			double term1 = cardanoTerm(1, discriminant, q);
			double term2 = cardanoTerm(-1, discriminant, q);
			z[0] = roundTo10(term1 + term2 + shift);
		}
		if (Marker.current() != null) {
			Tracer.setState("");
		}
		return z;
	}
	
	public static double cardanoTerm(double m, double D, double q)
	{
		double inner = -q / (double)2 + m * Math.sqrt(D);
		int outer = signOf(inner);
		double cardano = outer * Math.pow(Math.abs(inner), 1.0 / 3.0);
		return cardano;
	}
	
	public static int signOf(double val)
	{
		if (val > 0) {
			return 1;
		}
		else if (val < 0) {
			return -1;
		}
		else {
			return 0;
		}
	}
	
	public static double roundTo10(double d) {
		return signOf(d) * (Math.floor(Math.abs(d) * 1.E10 + .5)) / 1.E10;
	}
	
	public static void main(String[] args) throws IOException {
		double a = 1E8;
		double b = 2.9998E8;
		String state = Tracer.state();
		double[] result = solveCubic(a, b, -59999, 1);
		if (result == null) {
			System.out.println(messages[0]);
			if (state != null)
				return;
		}
		System.out.println(result.length + messages[2]);
		for (int i = 0; i < result.length; i++) {
			System.out.println(messages[1] + result[i]);
		}
	}
}
