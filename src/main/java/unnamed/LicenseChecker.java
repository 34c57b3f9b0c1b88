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
			final Path appPath = buildInfo.getAppPath();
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
				final String thumb = getDiskSerial(buildInfo.getInstallPath());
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
				JOptionPane.showMessageDialog(component, String.valueOf(LicenseChecker.messages[21]) + AppLog.describe(e2), LicenseChecker.messages[20], 0);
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
			input = String.valueOf(input) + "";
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
						hexSerialNumber = String.valueOf("") + hexSerialNumber;
					}
					return hexSerialNumber;
				}
			}
		}
		catch (IOException e) {
			AppLog.log.error(e);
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
		String st = "";
		int ip = "".length();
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
			st = "";
			ip = "".length();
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
