package unnamed;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.ValidationStatus;

import annotations.NullableResult;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class LicenseChecker
{
	private final long activated;
	
	private static final ProductType productType;
	public static final boolean DEBUG = false;
	
	private boolean activated2;
	
	private LicenseActivator license;
	
	public boolean isActivated() {
		return activated2;
	}
	
	private void setActivated(final boolean value) {
		activated2 = value;
	}
	
	public LicenseActivator getLicense() {
		return license;
	}
	
	public void setLicense(final LicenseActivator l) {
		license = l;
	}
	
	public LicenseChecker(Window parent, final Storage storage, final BuildInfo buildInfo) {
		activated = 10L;
		activated2 = false;
		if (parent == null) {
			parent = new JFrame();
		}
		this.setActivated(false);
		if (buildInfo.isLicenseCheckEnabled()) {
			final Path appPath = buildInfo.getRootPath();
			final File f = findLicenseFile(appPath.toFile());
			if (f == null) {
				final String msg = String.valueOf(LicenseChecker.messages[34]) + LicenseChecker.messages[15] + appPath + LicenseChecker.messages[44] + LicenseChecker.messages[39];
				JOptionPane.showMessageDialog(parent, msg, LicenseChecker.messages[2], 0, ResourceLocator.getLogo());
				return;
			}
			license = loadLicense(parent, f);
			if (license == null) {
				return;
			}
			if (license.getCachedVersion() == null || !license.getCachedVersion().equals(buildInfo.getProjectId())) {
				String msg = String.valueOf(LicenseChecker.messages[7]) + LicenseChecker.messages[1];
				if (license.getCachedVersion() == null) {
					msg = String.valueOf(msg) + LicenseChecker.messages[28];
				}
				else {
					msg = String.valueOf(msg) + license.getCachedVersion() + LicenseChecker.messages[13];
				}
				JOptionPane.showMessageDialog(parent, msg, LicenseChecker.messages[30], 0, ResourceLocator.getLogo());
				return;
			}
			final License license2 = this.license.getLicense();
			if (license2.getLicenseText() == null || license2.getLicenseText().getLicenseExpireDate() == null) {
				final String msg = String.valueOf(LicenseChecker.messages[32]) + LicenseChecker.messages[24];
				JOptionPane.showMessageDialog(parent, msg, LicenseChecker.messages[9], 0, ResourceLocator.getLogo());
				return;
			}
			final long licenseID = license2.getLicenseText().getLicenseID();
			if (!license2.getValidationStatus().equals(ValidationStatus.LICENSE_VALID)) {
				final String msg = String.valueOf(LicenseChecker.messages[29]) + licenseID + LicenseChecker.messages[16] + LicenseChecker.messages[17] + LicenseChecker.messages[17] + LicenseChecker.messages[22];
				JOptionPane.showMessageDialog(parent, msg, LicenseChecker.messages[3], 0, ResourceLocator.getLogo());
				return;
			}
			final Date licenseExpireDate = license2.getLicenseText().getLicenseExpireDate();
			final int diff = this.daysBetween(new Date(), licenseExpireDate);
			// Expired licenses stop here; licenses close to expiry only get a warning
			if (diff <= 10L) {
				if (diff >= 0) {
					String msg = String.valueOf(LicenseChecker.messages[41]) + licenseID + LicenseChecker.messages[19] + LicenseChecker.messages[17] + LicenseChecker.messages[17];
					if (diff == 1) {
						msg = String.valueOf(msg) + LicenseChecker.messages[23];
					}
					else {
						msg = String.valueOf(msg) + LicenseChecker.messages[37] + diff + LicenseChecker.messages[45] + LicenseChecker.messages[17];
					}
					JOptionPane.showMessageDialog(parent, msg, LicenseChecker.messages[5], 2, ResourceLocator.getLogo());
				}
				else {
					final String msg = String.valueOf(LicenseChecker.messages[35]) + licenseID + LicenseChecker.messages[8] + LicenseChecker.messages[17] + LicenseChecker.messages[17] + LicenseChecker.messages[25];
					JOptionPane.showMessageDialog(parent, msg, LicenseChecker.messages[6], 0, ResourceLocator.getLogo());
					return;
				}
			}
			if (this.license.getCachedFullName() != null && !this.license.getCachedFullName().equals("") && !this.license.getCachedFullName().equals(LicenseChecker.messages[14])) {
				buildInfo.getCode().substring(0, 2);
				final String thumb = getDiskSerial(buildInfo.getRootPath());
				if (thumb == null || !this.license.getCachedFullName().equals(thumb)) {
					final String msg2 = String.valueOf(LicenseChecker.messages[33]) + LicenseChecker.messages[36];
					JOptionPane.showMessageDialog(parent, msg2, LicenseChecker.messages[42], 0, ResourceLocator.getLogo());
					return;
				}
			}
			if (this.license.getCachedEmail() != null && !this.license.getCachedEmail().equals("") && !this.license.getCachedEmail().equals(LicenseChecker.messages[10])) {
				String remoteDNS = storage.getDomain();
				if (remoteDNS == null) {
					remoteDNS = "";
				}
				if (!this.license.getCachedEmail().equalsIgnoreCase(remoteDNS)) {
					final String msg = String.valueOf(LicenseChecker.messages[26]) + LicenseChecker.messages[31];
					JOptionPane.showMessageDialog(parent, msg, LicenseChecker.messages[0], 0, ResourceLocator.getLogo());
					return;
				}
			}
			if (this.license.isUpdateAvailable()) {
				String issue = "";
				final PasswordDialog dialog = new PasswordDialog(parent);
				issue = dialog.askPassword();
				if (issue == null || issue.equals("")) {
					return;
				}
				this.license.setCachedProductName(issue);
			}
		}
		this.setActivated(true);
	}
	
	public LicenseChecker(final File f) {
		activated = 10L;
		activated2 = false;
		license = loadLicense(null, f);
	}
	
	public int daysBetween(final Date from, final Date to) {
		return (int)Math.ceil((to.getTime() - from.getTime()) / 86400000.0);
	}
	
	private static File findLicenseFile(final File appPath) {
		final List<File> licenseFiles = Checks.listFiles(appPath, LicenseChecker.fileFilter, false);
		if (licenseFiles.isEmpty()) {
			return null;
		}
		return licenseFiles.get(0);
	}
	
	public static LicenseActivator loadLicense(final Component component, final File f) {
		License license = null;
		if (f != null) {
			try {
				String licString = LicenseChecker.messages[12];
				final String fileContent = FileUtils.readFileToString(f);
				final LicenseReader licenseReader = new LicenseReader(fileContent, LicenseChecker.productType);
				license = licenseReader.read();
				if (license != null) {
					licString = license.getActivationStatus().toString();
				}
				if (!licString.equals(ActivationStatus.ACTIVATION_COMPLETED.toString()) && !licString.equals(ActivationStatus.ACTIVATION_NOT_REQUIRED.toString())) {
					final String msg = LicenseChecker.messages[4] + licString + LicenseChecker.messages[17];
					JOptionPane.showMessageDialog(component, msg, LicenseChecker.messages[11], 0);
					return null;
				}
			}
			catch (IOException e) {
				JOptionPane.showMessageDialog(component, LicenseChecker.messages[46], LicenseChecker.messages[40], 0);
				return null;
			}
			catch (Exception e2) {
				JOptionPane.showMessageDialog(component, String.valueOf(LicenseChecker.messages[21]) + Log.stackTrace(e2), LicenseChecker.messages[20], 0);
				return null;
			}
		}
		LicenseActivator licFile = null;
		final String projectid = LicenseReader.getField(license, LicenseField.PROJECTID.name());
		final String company = LicenseReader.getField(license, LicenseField.LICCODE.name());
		final String email = LicenseReader.getField(license, LicenseField.LICDNS.name());
		final String fullname = LicenseReader.getField(license, LicenseField.LICHWID.name());
		final String thumb = LicenseReader.getField(license, LicenseField.KEYSTRING.name());
		license.getValidationStatus().toString();
		if (license.getLicenseText() != null) {
			licFile = new LicenseActivator(LicenseChecker.productType, license, f);
			licFile.setCachedVersion(projectid);
			final boolean isTrialFlag = company.equalsIgnoreCase(LicenseChecker.messages[18]) || company.equalsIgnoreCase(LicenseChecker.messages[27]);
			licFile.setUpdateAvailable(isTrialFlag);
			if (fullname != null) {
				licFile.setCachedFullName(fullname);
			}
			if (email != null) {
				licFile.setCachedEmail(email);
			}
			licFile.setCachedCompany(padToLength(thumb));
		}
		LicenseReader.release(license, false);
		return licFile;
	}
	
	public static String padToLength(String input) {
		if (input == null) {
			return null;
		}
		while (input.length() < 44) {
			input = String.valueOf(input) + "=";
		}
		return input;
	}
	
	@NullableResult
	public static String getDiskSerial(final Path path) {
		if (PathChecks.isExcluded(path)) {
			return null;
		}
		String serialNumber = null;
		try {
			final FileStore fileStore = Files.getFileStore(path.getRoot());
			if (fileStore != null) {
				serialNumber = fileStore.getAttribute(LicenseChecker.messages[43]).toString();
				if (serialNumber != null) {
					String hexSerialNumber = Integer.toHexString(Integer.parseInt(serialNumber.trim())).toUpperCase();
					while (hexSerialNumber.length() < 8) {
						hexSerialNumber = String.valueOf("0") + hexSerialNumber;
					}
					return hexSerialNumber;
				}
			}
		}
		catch (IOException e) {
			Log.log.error(e);
			return null;
		}
		return null;
	}
	
	public static final EntryFilter fileFilter;
	
	private static final String[] messages;
	// Decodes the message table from its two encoded parts
	static {
		final String[] messagearr = new String[47];
		int ml = 0;
		String st = "\u001a\u001b\u0012KinMj\u0005\u0014BicZ/S]V~bW-I\u0019NalP$\u0013@%\u0014BicJ/\r]Q~bS/\n\t\u001b,\u0017\u001a\u001b\u0012KinMj\u0005\u0014BicZ/I\u0010H\u007f~P$\u000e\u0017\u0003\u0007\u000b@`d]j\u0019\u000fNfhZ>I\u0011HohW)\u000c&\u001e\u0001\u0018\u0001|\u007fV \u000c\u001eU,aP)\u000c\u0013Bi-P9I\u0013Nx-X)\u001d\u0014Wmy\\.S]\u001c\u001a\u001b\u0012KinMj\u0005\u0014BicZ/I\u0018Y|dK/\u001a]RcbW\u0017\u001a\u001b\u0012KinMj\u0005\u0014BicZ/I\u0018Y|dK/\r,\u001e\u0001\u0018\u0001|\u007fV \u000c\u001eU,aP)\u000c\u0013Bi-P9I\u0013Nx-_%\u001b]UddJj\u0019\u000fNfhZ>G\rj\u0001\u001cR,hA:\u0000\u000fDh#\u001a\u001a\u001b\u0012KinMj\u0005\u0014BicZ/I\u0014OobT:\u0005\u0018Ui\u0001`\u001d\u001a\u001b\u0012KinMj\u0005\u0014BicZ/I\u0013Nx-X)\u001d\u0014Wmy\\.\u0012?\u0007\u000fDmiX(\u0005\u0018\u0001`dZ/\u0007\u001eD\u0001d\u0001`\u0012@/\u0012MhhKj\u001a\u0018@~nQ/\rG\u0001\u000ej\u0000\u000e\u0001bbMj\u001f\u001cMei\u0017\u0001@\u0005\u001e;4`@\u000ej\u000c\u0005Qe\u007f\\9I\u000eNcc\u0017\u0015\u001a\u001b\u0012KinMj\u0005\u0014BicZ/I\u0018S~bK'\u001e\u0001\u0018\u0001|\u007fV \u000c\u001eU,aP)\u000c\u0013Bi-Z%\u001c\u0011E,cV>I\u001fD,\u007f\\+\rG+.\u001a\u0005\u0018@\u007fh\u0019+\u001a\u0016\u0001jbKj\u0008]WmaP.I\u0011HohW)\u000c]Nj-M\"\u000c]Q~bS/\n\t\u000f\u0014\u0003\u001d]Dt}P8\u000c\u000e\u0001xbT%\u001b\u000fN{#\u0017j\u0000\t\u0001dlJj\u0007\u0012\u0001iuI#\u001b\u0004\u0001hlM/G(\u001a\u0005\u0018@\u007fh\u00198\u000c\u0013D{-M\"\u000c]Men\\$\n\u0018\u0001ck\u0019>\u0001\u0018\u0001|\u007fV \u000c\u001eU\"";
		int ip = "\u001a\u001b\u0012KinMj\u0005\u0014BicZ/S]V~bW-I\u0019NalP$\u0013@%\u0014BicJ/\r]Q~bS/\n\t\u001b,\u0017\u001a\u001b\u0012KinMj\u0005\u0014BicZ/I\u0010H\u007f~P$\u000e\u0017\u0003\u0007\u000b@`d]j\u0019\u000fNfhZ>I\u0011HohW)\u000c&\u001e\u0001\u0018\u0001|\u007fV \u000c\u001eU,aP)\u000c\u0013Bi-P9I\u0013Nx-X)\u001d\u0014Wmy\\.S]\u001c\u001a\u001b\u0012KinMj\u0005\u0014BicZ/I\u0018Y|dK/\u001a]RcbW\u0017\u001a\u001b\u0012KinMj\u0005\u0014BicZ/I\u0018Y|dK/\r,\u001e\u0001\u0018\u0001|\u007fV \u000c\u001eU,aP)\u000c\u0013Bi-P9I\u0013Nx-_%\u001b]UddJj\u0019\u000fNfhZ>G\rj\u0001\u001cR,hA:\u0000\u000fDh#\u001a\u001a\u001b\u0012KinMj\u0005\u0014BicZ/I\u0014OobT:\u0005\u0018Ui\u0001`\u001d\u001a\u001b\u0012KinMj\u0005\u0014BicZ/I\u0013Nx-X)\u001d\u0014Wmy\\.\u0012?\u0007\u000fDmiX(\u0005\u0018\u0001`dZ/\u0007\u001eD\u0001d\u0001`\u0012@/\u0012MhhKj\u001a\u0018@~nQ/\rG\u0001\u000ej\u0000\u000e\u0001bbMj\u001f\u001cMei\u0017\u0001@\u0005\u001e;4`@\u000ej\u000c\u0005Qe\u007f\\9I\u000eNcc\u0017\u0015\u001a\u001b\u0012KinMj\u0005\u0014BicZ/I\u0018S~bK'\u001e\u0001\u0018\u0001|\u007fV \u000c\u001eU,aP)\u000c\u0013Bi-Z%\u001c\u0011E,cV>I\u001fD,\u007f\\+\rG+.\u001a\u0005\u0018@\u007fh\u0019+\u001a\u0016\u0001jbKj\u0008]WmaP.I\u0011HohW)\u000c]Nj-M\"\u000c]Q~bS/\n\t\u000f\u0014\u0003\u001d]Dt}P8\u000c\u000e\u0001xbT%\u001b\u000fN{#\u0017j\u0000\t\u0001dlJj\u0007\u0012\u0001iuI#\u001b\u0004\u0001hlM/G(\u001a\u0005\u0018@\u007fh\u00198\u000c\u0013D{-M\"\u000c]Men\\$\n\u0018\u0001ck\u0019>\u0001\u0018\u0001|\u007fV \u000c\u001eU\"".length();
		char c = '\u001d';
		int bound = -1;
		int key = 79;
		boolean lastPart = false;
		while (true) {
			++bound;
			final char[] charr = st.substring(bound, bound + c).toCharArray();
			int inc = 0;
			do {
				int mask;
				switch (inc % 7) {
					case 0:
						mask = 5;
						break;
					case 1:
						mask = 38;
						break;
					case 2:
						mask = 50;
						break;
					case 3:
						mask = 110;
						break;
					case 4:
						mask = 67;
						break;
					case 5:
						mask = 66;
						break;
					default:
						mask = 118;
						break;
				}
				charr[inc] ^= (char)(key ^ mask);
				++inc;
			} while (inc < charr.length);
			messagearr[ml++] = new String(charr).intern();
			if ((bound += c) < ip) {
				c = st.charAt(bound);
				continue;
			}
			if (lastPart) {
				break;
			}
			st = "\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9D-]\u000bZmwI~\t\u0006\u0015ywB*\u0015\u000cG8}B3\u001c\u0000[6\u0004\u001a8$z\u00040\u0012\u0007P\u0014\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9\u0015\t\u000f\u0006[\u007f9],\u0012\u0003P{m\r2\u0014\nPvzH@T)\u0001P8wH*\n\u0006Gs9I1\u0010\u0008\\v9B8]\u001d]qj\r=\u0012\u0004EmmH,]\rZ}j\r0\u0012\u001d\u0015uxY=\u0015IAp|\r2\u0014\nPvzHp\"\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9D-]\u0000[{v@.\u0011\u000cA}#-\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9D-]\u000bZmwI~\t\u0006\u0015ywB*\u0015\u000cG8}D-\u0016G\u001d\u0010\u0012IEjvG;\u001e\u001d\u0015tpN;\u0013\nP8nL-]\u000fZmwIp\u0014\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9IT)\u0001P8jH,\u0014\u0008Y8wX3\u001f\u000cG8vK~\t\u0001P8}D-\u0016IZ~9Y6\u0018IEjvG;\u001e\u001d\u0015|vH-]\u0007Zl9@?\t\n]8mE;]\u0005\\{|C=\u0018G\u000e\u0017\tIP`iD,\u0018\u001a\u0015qw\r\u00132\u0014\nIHkB4\u0018\nA8uD=\u0018\u0007V}D\u000e\u0011\u000cTk|\r=\u0012\u0019L8mE;]\u0005\\{|C=\u0018ISquH~UGYqz\u0004~\u0012\u000f\u0015lqH~\r\u001bZr|N*]\u0000[lv\r*\u0015\u0000F8\u007fB2\u0019\u000cG6\u001a\u000e\u000f\u0006_}zY~\u0011\u0000V}wN;]\u001c[j|L:\u001c\u000bY}\u0014\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9\u001b\u000e\u000f\u0006_}zY~\u0011\u0000V}wN;GIBjvC9]\r\\kr\n(\u0012\u0005@u|\u0017(\u000e\u0007\u0002Tw\u0006~\u0019\u0008Lk70\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9K7\u0011\u000c\u0015{vX2\u0019I[wm\r<\u0018IG}xI~\u0015\u000cG}7";
			ip = "\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9D-]\u000bZmwI~\t\u0006\u0015ywB*\u0015\u000cG8}B3\u001c\u0000[6\u0004\u001a8$z\u00040\u0012\u0007P\u0014\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9\u0015\t\u000f\u0006[\u007f9],\u0012\u0003P{m\r2\u0014\nPvzH@T)\u0001P8wH*\n\u0006Gs9I1\u0010\u0008\\v9B8]\u001d]qj\r=\u0012\u0004EmmH,]\rZ}j\r0\u0012\u001d\u0015uxY=\u0015IAp|\r2\u0014\nPvzHp\"\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9D-]\u0000[{v@.\u0011\u000cA}#-\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9D-]\u000bZmwI~\t\u0006\u0015ywB*\u0015\u000cG8}D-\u0016G\u001d\u0010\u0012IEjvG;\u001e\u001d\u0015tpN;\u0013\nP8nL-]\u000fZmwIp\u0014\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9IT)\u0001P8jH,\u0014\u0008Y8wX3\u001f\u000cG8vK~\t\u0001P8}D-\u0016IZ~9Y6\u0018IEjvG;\u001e\u001d\u0015|vH-]\u0007Zl9@?\t\n]8mE;]\u0005\\{|C=\u0018G\u000e\u0017\tIP`iD,\u0018\u001a\u0015qw\r\u00132\u0014\nIHkB4\u0018\nA8uD=\u0018\u0007V}D\u000e\u0011\u000cTk|\r=\u0012\u0019L8mE;]\u0005\\{|C=\u0018ISquH~UGYqz\u0004~\u0012\u000f\u0015lqH~\r\u001bZr|N*]\u0000[lv\r*\u0015\u0000F8\u007fB2\u0019\u000cG6\u001a\u000e\u000f\u0006_}zY~\u0011\u0000V}wN;]\u001c[j|L:\u001c\u000bY}\u0014\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9\u001b\u000e\u000f\u0006_}zY~\u0011\u0000V}wN;GIBjvC9]\r\\kr\n(\u0012\u0005@u|\u0017(\u000e\u0007\u0002Tw\u0006~\u0019\u0008Lk70\n\u0015\u000c\u0015hkB4\u0018\nA8uD=\u0018\u0007V}9K7\u0011\u000c\u0015{vX2\u0019I[wm\r<\u0018IG}xI~\u0015\u000cG}7".length();
			c = '/';
			bound = -1;
			key = 91;
			lastPart = true;
		}
		messages = messagearr;
		productType = ProductType.MYSURVEYPROJECT;
		fileFilter = new EntryFilterImpl(messages[38]);
	}
	
}
