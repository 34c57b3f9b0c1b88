package unnamed;

import geometry.Matrix2;
import geometry.Transform;
import geometry.Vector3;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.output.CountingOutputStream;
import org.jogamp.vecmath.Quat4f;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlPoseWriter {

	private              Path      path;
	private static final String[ ] tagNames;


	public XmlPoseWriter(final Path path) {
		this.path = path;
	}

	public boolean saveTransform(final Transform transform) {
		boolean rtn = false;

		Matrix2 matrix2 = new Matrix2();
		transform.get(matrix2);

		Vector3 vector3_position = new Vector3();
		transform.get(vector3_position);

		rtn = writeXml(matrix2, vector3_position);

		return rtn;
	}

	public boolean writeXml(final Matrix2 matrix2, final Vector3 vector3_position) {
		boolean rtn = false;

		ContainerHeader fileHeader = null;
		Document saveXml = null;
		Element documentElement = null;
		File file = null;

		CadExAppState.getTag();

		try {
			file = path.toFile();

			fileHeader = FileStore2.readHeader(file);
			saveXml = FileStore2.parseXml(FileStore2.readBytes(file, fileHeader));

			if (saveXml != null) {
				documentElement = saveXml.getDocumentElement();
				documentElement.normalize();

				NodeList targetNodes = documentElement.getElementsByTagName(tagNames[20]);
				List<Element> targets = XmlUtils.toList(targetNodes);
				boolean noTargets = CollectionUtils.isEmpty(targets);

				// without existing targets, a single one is created below the nested parent element
				if (noTargets) {
					Element parent = null;

					targets = new ArrayList(1);

					NodeList containerNodes = documentElement.getElementsByTagName(tagNames[23]);
					Element container = (Element) containerNodes.item(0);

					if (container != null) {
						NodeList parentNodes = container.getElementsByTagName(tagNames[1]);
						parent = (Element) parentNodes.item(0);

						if (parent != null) {
							Element newTarget = XmlUtils.appendElement(parent, tagNames[19], "");
							targets.add(newTarget);

						} else {
							throw new IOException(tagNames[5]);
						}

					} else {
						throw new IOException(tagNames[14]);
					}
				}

				Quat4f quat4f = new Quat4f();
				quat4f.set(matrix2);
				NodeList rotationNodes = null;
				NodeList translationNodes = null;
				Element rotation = null;
				Element translation = null;

				for (Element target : targets) {
					target.setAttribute(tagNames[10], tagNames[21]);

					rotationNodes = target.getElementsByTagName(tagNames[9]);
					rotation = (Element) rotationNodes.item(0);

					if (!(rotation instanceof Element)) {
						rotation = XmlUtils.appendElement(target, tagNames[4], "");
					}

					rotation.setTextContent("");
					rotation.setAttribute(tagNames[7], tagNames[18]);


					String value_x__rotation = String.valueOf(quat4f.x);
					Element element_x__rotation = XmlUtils.appendElement(rotation, "x", value_x__rotation);
					element_x__rotation.setAttribute(tagNames[7], tagNames[12]);

					String value_y__rotation = String.valueOf(quat4f.y);
					Element element_y__rotation = XmlUtils.appendElement(rotation, "y", value_y__rotation);
					element_y__rotation.setAttribute(tagNames[7], tagNames[11]);

					String value_z__rotation = String.valueOf(quat4f.z);
					Element element_z__rotation = XmlUtils.appendElement(rotation, "z", value_z__rotation);
					element_z__rotation.setAttribute(tagNames[7], tagNames[11]);

					String value_w__rotation = String.valueOf(quat4f.w);
					Element element_w__rotation = XmlUtils.appendElement(rotation, "w", value_w__rotation);
					element_w__rotation.setAttribute(tagNames[7], tagNames[11]);


					translationNodes = target.getElementsByTagName(tagNames[0]);
					translation = (Element) translationNodes.item(0);

					if (!(translation instanceof Element)) {
						translation = XmlUtils.appendElement(target, tagNames[13], "");
					}

					translation.setAttribute(tagNames[7], tagNames[18]);
					translation.setTextContent("");

					String value_x__translation = String.valueOf(vector3_position.x);
					Element element_x__translation = XmlUtils.appendElement(translation, "x", value_x__translation);
					element_x__translation.setAttribute(tagNames[7], tagNames[11]);

					String value_y__translation = String.valueOf(vector3_position.y);
					Element element_y__translation = XmlUtils.appendElement(translation, "y", value_y__translation);
					element_y__translation.setAttribute(tagNames[7], tagNames[11]);

					String value_z__translation = String.valueOf(vector3_position.z);
					Element element_z__translation = XmlUtils.appendElement(translation, "z", value_z__translation);
					element_z__translation.setAttribute(tagNames[7], tagNames[11]);
				}

				documentElement.normalize();

				try (ChecksumFileWriter sw = new ChecksumFileWriter(file, fileHeader.blockLength, fileHeader.blockOffset);
				     CountingOutputStream os = new CountingOutputStream(sw))
				{
					TransformerFactory tf = TransformerFactory.newInstance();
					Transformer transformer = null;

					transformer = tf.newTransformer();
					transformer.setOutputProperty(tagNames[22], tagNames[17]);
					transformer.setOutputProperty(tagNames[15], tagNames[6]);
					transformer.setOutputProperty(tagNames[3], tagNames[25]);
					transformer.setOutputProperty(tagNames[16], tagNames[8]);

					transformer.setOutputProperty(tagNames[26], "xml");

					transformer.transform(new DOMSource(documentElement), new StreamResult(os));

					long oldSize = fileHeader.bodySize;
					fileHeader.bodySize = os.getByteCount();
				}

				fileHeader.fileSize = file.length();
				FileStore2.writeHeader(file, fileHeader);

				rtn = true;
			}

		} catch (TransformerException e) {
			Log.log.error(tagNames[2]);
			Log.log.error(Log.stackTrace(e));

		} catch (IOException e) {
			Log.log.error(tagNames[24]);
			Log.log.error(Log.stackTrace(e));
		}

		return rtn;
	}


	static {
		final String[] strings = new String[27];
		int count = 0;
		String packed = "\u0019\u0012]kOxb\u0019\tSk\u0006\u0002\u0002V`_`\u001c.\u000fIiX4m\u0002\u0014\u001crN}w\u0008@HmY4s\u0002\u0013Y%dYO\u0008\u0008\u000e_jX}m\n\u0008\u001f\u000fHdH}l\u0003\"#\u000f\u001cj^~f\u000e\u0014\u001c`Pqn\u0008\u000eH%H{#\u0005\u000fPa\u001c`k\u0008@LjOq\u0001_\u0004\u0019\u0019L`\u0002\u0003\u000f\u0008\u001f\u000fHdH}l\u0003\u0005\u000e\u000c]vO\u0006\u0003\u0015QgYf\u0006\u0003\u0015QgYf\u000b\u0019\u0012]kOxb\u0019\tSk!#\u000f\u001cv_qm\u0008@YiYyf\u0003\u0014\u001cqS4k\u0002\u000cX%H|fM\u0010SvY)\u0016\u0008HqL.,B\u0018Qi\u0012us\u000c\u0003T`\u0012{q\nODvP`~\u0004\u000eX`R`.\u000c\rSpR`\u0014\u0002\rUq\u0011ln\u0001MX`_xb\u001f\u0001HlSz\u0003\u0014\u0005O\u0006\u001b\u0005_qSf\u0004\u001d\u000fO`\u0004\u001d\u000fO`\t\u0019\u0012]kOrl\u001f\r\u0006\u0004\u000eX`R`\u0005\u001e\u0003YkY\u0017.\u000fIiX4m\u0002\u0014\u001cv]bfM\u0014T`\u001cdl\u001e\u0005";
		int packedLength = packed.length();
		char chunkLength = '\u000b';
		int position = -1;
		int seed = 114;
		boolean lastPart = false;

		// each chunk is preceded by its length; the second part uses its own seed
		while (true) {
			position++;
			final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			final int length = chars.length;
			int index = 0;
			boolean skipCheck = length <= 1;
			while (skipCheck || index < length) {
				chars[index] = (char) (chars[index] ^ (seed ^ (index % 7 != 0 ? (index % 7 != 1 ? (index % 7 != 2 ? (index % 7 != 3 ? (index % 7 != 4 ? (index % 7 != 5 ? 113 : 102) : 78) : 119) : 78) : 18) : 31)));
				index++;
				skipCheck = false;
			}
			strings[count++] = new String(chars).intern();

			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
			} else if (!lastPart) {
				packed = "EI\u0007Uy\u0006}x5\u0010.\r";
				packedLength = packed.length();
				chunkLength = '\u0005';
				position = -1;
				seed = 15;
				lastPart = true;
			} else {
				break;
			}
		}

		tagNames = strings;
	}
}
