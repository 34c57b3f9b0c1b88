package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import geometry.Transform;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class handles importing an XML file which can contain
 * entities, groups, or both.
 */
public class SceneXmlImporter {

	/**
	 * Static flag, checked by the constructor and toggled after parsing.
	 */
	private static boolean flag;

	/**
	 * Handler assigned to each imported entity.
	 */
	private Accessory handler = null;

	/**
	 * Context for properties associated with the scene.
	 */
	private AppContext2 context;

	static {
		String str = "p;[R\u0007}/TX]`*\u0005y(YBD\u0005s3XhM\u0006f\u0005WO]w\u0005M9SYQ\"];XY[pyl?WS\u0014p1{znzx$6xzB_Q$*}?XR\u000e$\nz/F[]g8j?E\u0005|6YT_\u0007]/TX]`*\u0004p5RR\u0005n5_Y@\u0006|6YT_w\u0003|5N\u0004j#FR\u0008M/DQUg<m\u0005n5_Y@\u0006m?ZRWp\u0003|5N\u0005\\5NRG\u0006N5_Y@w\u0006d\u0005WO]w\u0005s;NhM\u0005y(YBD\u0004p;[R\u0004p;[R\u0006}/TX]`\u0002w>\u0005s;NhL\u0006{4B^@}\u0005n6WYQ\u0006g\u0005WO]w\u0005|5NRG\u0006n;DRZp\u0006n;DRZp\u0007m/DQUg<\u0006q(_P]j\u0006}/TX]`\u0006n;DRZp\u0004l5YC\u0005|6YT_";
		String[] szArray = new String[52];
		int c = str.length();
		int idx = 0;
		char _char = 4;
		setFlag(false);
		// The strings come from two encoded parts, each decoded with its own key
		int key = 20;
		boolean secondPart = false;
		int i = -1;
		while (true) {
			String nv = str.substring(++i, i + _char);
			char[] c2 = nv.toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 10;
						break;
					case 1:
						mask = 78;
						break;
					case 2:
						mask = 34;
						break;
					case 3:
						mask = 35;
						break;
					case 4:
						mask = 32;
						break;
					case 5:
						mask = 16;
						break;
					default:
						mask = 77;
						break;
				}
				c2[j] = (char) (c2[j] ^ (key ^ mask));
				j++;
			} while (j < c2.length);
			szArray[idx++] = new String(c2).intern();
			if ((i += _char) < c) {
				_char = str.charAt(i);
				continue;
			}
			if (secondPart) {
				break;
			}
			str = "W\u0015~ko]\u0006\u0004P\u0019|h\u0016g\u0001bcaJCT\u0001~~k\u001e;i,,kgR\u0006\u0004\u0006T\u0001~h`J\u0008W\u0015~ko]\u0006W\u0006T\u0001~h`J\u0004J\u000fhh\u0005I\tbRv\u0006f\u000ccneM\u0006T\u000feczM\u0002M\u0004";
			c = str.length();
			_char = 7;
			i = -1;
			key = 46;
			secondPart = true;
		}
		strings = szArray;
	}

	public SceneXmlImporter(AppContext2 properties, Accessory h) {
		boolean flagClear = isFlagClear();
		this.context = properties;
		setHandler(h);
		if (!flagClear) {
			AppState.register(new AppState[1]);
		}
	}

	public void setHandler(Accessory h) {
		handler = h;
	}

	private static boolean hasContent(SceneNode node) {
		if (node == null) {
			return false;
		}
		if (node.getParent() == null) {
			return true;
		}
		List<SceneEntity> entities = node.getEntities();
		if (entities != null && entities.size() > 0) {
			return true;
		}
		if (node.getChildren() != null && node.getChildren().size() != 0) {
			for (SceneNode child : node.getChildren()) {
				if (hasContent(child)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	private void collectNodes(SceneNode node, List<PropertyMap> nodes) {
		if (node == null) {
			return;
		}
		if (!hasContent(node)) {
			PropertyMap map = new PropertyMap();
			map.put(strings[44], node.getParent());
			map.put(strings[47], node);
			nodes.add(map);
		}
		if (node.getChildren() != null) {
			for (SceneNode child : node.getChildren()) {
				collectNodes(child, nodes);
			}
		}
	}

	/**
	 * Imports Geometry from the given XML file.
	 * @param fileName the name of the XML file to import.
	 * @param container Container to add the Geometry to.
	 * @param kind entity type to import, or null for all types.
	 */
	public boolean importFile(String fileName, Model container, String kind) {
		SceneNode root = parseDocument(fileName, kind);
		if (root == null) {
			return false;
		}
		List<PropertyMap> emptyNodes = new ArrayList<>();
		collectNodes(root, emptyNodes);
		for(PropertyMap o : emptyNodes) {
			SceneNode parent = (SceneNode)o.get(strings[34]);
			SceneNode childNode = (SceneNode)o.get(strings[10]);
			if(parent != null && childNode != null) {
				parent.removeChild(childNode);
			}
		}
		if(root.getChildren() != null) {
			Map<String, Bounds2> map = new HashMap<>();
			if(root.getEntities() != null) {
				// the entities of no group in the file go into a group of the root's name
				SceneNode loose = new SceneNode();
				loose.setProperties(root.getProperties());
				loose.setEntities(root.getEntities());
				createObjects(loose, container, map);
			}
			for(SceneNode n : root.getChildren()) {
				createObjects(n, container, map);
			}
			List<Bounds2> items = new ArrayList<>();
			container.forEachItem(framework -> {
				Bounds2 other = map.get(framework.getName());
				if (other != null && framework != other) {
					items.add(framework);
				}
			});
			if(!CollectionUtils.isEmpty(items)) {
				PropertyMap event = new PropertyMap();
				event.put(strings[7], items);
				event.put(strings[17], true);
				this.context.fireEvent(event);
			}
		}

		SimConfig.markDirty();
		container.getEvents().fire(ChangeType.STRUCTURE_MODIFIED, container, false);
		return true;
	}

	/**
	 * Creates and adds both geometry and groups to their container objects.
	 *
	 * @param root node whose entities and child nodes are added
	 * @param container model that receives the node's group
	 * @param nodeMap created items by id
	 */
	public void createObjects(SceneNode root, Model container, Map<String, Bounds2> nodeMap) {
		if (root == null) {
			return;
		}
		ModelContext modelContext = AppContext4.lookup(container, ModelContext.class);
		Date currentDate = new Date();
		String nodeName = (String) root.getProperties().get(strings[25]);
		Model node = null;
		List<SceneEntity> entities = root.getEntities();
		Model site = container.findChild(nodeName, null);
		if(site == null || site.getContent() == null) {
			ItemBuilder builder = new ItemBuilder(this.context);
			builder.setName(nodeName, false);
			builder.setCreated(currentDate);
			builder.setModified(currentDate, false);
			site = modelContext.getEditor().addGroup(builder, container, true);
		}
		if(entities != null) {
			for (int i = 0; i < entities.size(); i++) {
				SceneEntity sceneEntity = entities.get(i);
				Bounds2 item = sceneEntity.createItem(true, this.context, modelContext, false, false);
				if (item != null) {
					item.setCreated(currentDate);
					item.setModified(currentDate);
					modelContext.getEditor().addItem(item, site, new AddOptions(false, false, false), true, -1, null);
					nodeMap.put(item.getName(), item);
				}
			}
		}
		if(root.getChildren() != null) {
			for(SceneNode n : root.getChildren()) {
				createObjects(n, site, nodeMap);
			}
		}
	}

	/**
	 * Builds entities from the given XML file.
	 * Returns root node of the completed hierarchy.
	 * @param fileName the name of the XML file to import.
	 */
	public SceneNode parseDocument(String fileName, String kind) {
		boolean initialFlag = getFlag();
		SceneNode root = null;
		try {
			// create DocumentBuilder
			Document doc = null;
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (ParserConfigurationException ex) {
				// The parser does not support these features; keep its defaults
			}
			File xmlFile = new File(fileName);
			try {
				DocumentBuilder db = dbf.newDocumentBuilder();
				doc = db.parse(xmlFile);
			} catch (Exception ex) {
				Log.log.error(strings[43] + fileName);
			}

			if (doc == null) {
				return null;
			}

			// normalize document
			doc.getDocumentElement().normalize();
			Element root_el = doc.getDocumentElement();
			PropertyMap nodeMap = new PropertyMap();

			/*
			 * Read groups into the node map
			 */
			NodeList groups = root_el.getElementsByTagName(strings[2]);
			if (groups != null && groups.getLength() > 0) {
				for (int i = 0; i < groups.getLength(); i++) {
					Element elem = (Element) groups.item(i);
					String label = XmlUtils.getAttribute(elem, strings[27]);
					String dbId = XmlUtils.getAttribute(elem, strings[24]);
					String parentLabel = XmlUtils.getAttribute(elem, strings[46]);
					SceneNode astObj = new SceneNode();
					PropertyMap params = new PropertyMap();
					astObj.setName(label);
					params.put(strings[0], dbId);
					params.put(strings[38], parentLabel);
					astObj.setProperties(params);
					nodeMap.put(label, astObj);
				}
			}

			if (kind == null) {
				root = new SceneNode();
				root.setName(strings[5]);
				PropertyMap parameters = new PropertyMap();
				parameters.put(strings[0], strings[39]);
				root.setProperties(parameters);
			// Override the root group node name if specified.
			} else if (kind.equals(strings[18])) {
				root = new SceneNode();
				root.setName(strings[19]);
				PropertyMap prms2 = new PropertyMap();
				prms2.put(strings[0], strings[32]);
				root.setProperties(prms2);
			} else if (kind.equals(strings[26])) {
				root = new SceneNode();
				root.setName(strings[9]);
				PropertyMap prms3 = new PropertyMap();
				prms3.put(strings[0], strings[1]);
				root.setProperties(prms3);
			} else if (kind.equals(strings[40])) {
				root = new SceneNode();
				root.setName(strings[49]);
				PropertyMap prms4 = new PropertyMap();
				prms4.put(strings[0], strings[12]);
				root.setProperties(prms4);
			} else if (kind.equals(strings[35])) {
				root = new SceneNode();
				root.setName(strings[15]);
				PropertyMap prms5 = new PropertyMap();
				prms5.put(strings[0], strings[45]);
				root.setProperties(prms5);
			} else if (kind.equals(strings[16])) {
				root = new SceneNode();
				root.setName(strings[20]);
				PropertyMap prms6 = new PropertyMap();
				prms6.put(strings[0], strings[50]);
				root.setProperties(prms6);
			} else {
				root = new SceneNode();
				root.setName(strings[39]);
				PropertyMap prms = new PropertyMap();
				prms.put(strings[0], strings[39]);
				root.setProperties(prms);
			}

			/*
			 * Attach each group node to its parent group, or to the root
			 */
			for (int i = 0; i < nodeMap.size(); i++) {
				String currentName = nodeMap.getKey(i);
				SceneNode node = (SceneNode) nodeMap.get(currentName);
				SceneNode parent = (SceneNode) nodeMap.get((String) (node.getProperties()).get(strings[33]));
				if (parent == null) {
					root.addChild(node);
				} else {
					parent.addChild(node);
				}
			}

			NodeList entities = root_el.getElementsByTagName(strings[29]);
			if (entities != null && entities.getLength() > 0) {
				for (int i = 0; i < entities.getLength(); i++) {
					Element entity = (Element) entities.item(i);
					String type = XmlUtils.getAttribute(entity, strings[42]);
					String dbid = XmlUtils.getAttribute(entity, strings[51]);
					String parentLabel = XmlUtils.getAttribute(entity, strings[23]);
					String aggregateName = null;
					double max_x = 0;
					double max_y = 0;
					double min_x = 0;
					double min_y = 0;
					Transform transform = new Transform();
					String xAxisValues = XmlUtils.getValue(entity, strings[4]);
					String[] xAxisComponents = xAxisValues.trim().split(" ");
					transform.m00 = Double.parseDouble(xAxisComponents[0].trim());
					transform.m10 = Double.parseDouble(xAxisComponents[1].trim());
					transform.m20 = Double.parseDouble(xAxisComponents[2].trim());
					String yAxisValues = XmlUtils.getValue(entity, strings[31]);
					String[] yAxisComponents = yAxisValues.trim().split(" ");
					transform.m01 = Double.parseDouble(yAxisComponents[0].trim());
					transform.m11 = Double.parseDouble(yAxisComponents[1].trim());
					transform.m21 = Double.parseDouble(yAxisComponents[2].trim());
					String zAxisValues = XmlUtils.getValue(entity, strings[21]);
					String[] zAxisComponents = zAxisValues.trim().split(" ");
					transform.m02 = Double.parseDouble(zAxisComponents[0].trim());
					transform.m12 = Double.parseDouble(zAxisComponents[1].trim());
					transform.m22 = Double.parseDouble(zAxisComponents[2].trim());
					String originValues = XmlUtils.getValue(entity, strings[36]);
					String[] originComponents = originValues.trim().split(" ");
					transform.m03 = Double.parseDouble(originComponents[0].trim());
					transform.m13 = Double.parseDouble(originComponents[1].trim());
					transform.m23 = Double.parseDouble(originComponents[2].trim());
					transform.m33 = 1;

					String _max_x = XmlUtils.getValue(entity, strings[28]);
					if (_max_x != null) {
						max_x = Double.parseDouble(_max_x);
					}
					String _max_y = XmlUtils.getValue(entity, strings[22]);
					if (_max_y != null) {
						max_y = Double.parseDouble(_max_y);
					}
					String _min_x = XmlUtils.getValue(entity, strings[48]);
					if (_min_x != null) {
						min_x = Double.parseDouble(_min_x);
					}
					String _min_y = XmlUtils.getValue(entity, strings[3]);
					if (_min_y != null) {
						min_y = Double.parseDouble(_min_y);
					}
					ElementInfo elementInfo = new ElementInfo();
					elementInfo.setElement(entity);
					SceneEntity sceneEntity = null;
					if (type.equals(strings[13]) || type.equals(strings[37]) || type.equals(strings[8])) {
						if (kind == null || kind.equals(type)) {
							sceneEntity = new BoxEntity();
							((BoxEntity) sceneEntity).maxX = max_x;
							((BoxEntity) sceneEntity).maxY = max_y;
							((BoxEntity) sceneEntity).minX = min_x;
							((BoxEntity) sceneEntity).minY = min_y;
						}
					} else if (type.equals(strings[41]) || type.equals(strings[30])) {
						if (kind == null || kind.equals(strings[41])) {
							sceneEntity = new SurfaceEntity();
							((SurfaceEntity) sceneEntity).maxX = max_x;
							((SurfaceEntity) sceneEntity).maxY = max_y;
							((SurfaceEntity) sceneEntity).minX = min_x;
							((SurfaceEntity) sceneEntity).minY = min_y;
							((SurfaceEntity) sceneEntity).type = type;
						}
					} else if (type.equals(strings[11])) {
						if (kind == null || kind.equals(strings[11])) {
							sceneEntity = new PointEntity();
							((PointEntity) sceneEntity).maxX = max_x;
							((PointEntity) sceneEntity).maxY = max_y;
							((PointEntity) sceneEntity).minX = min_x;
							((PointEntity) sceneEntity).minY = min_y;
						}
					}

					if (sceneEntity != null) {
						sceneEntity.setId(dbid.replace(" ",""));
						sceneEntity.setTransform(transform);
						sceneEntity.attributes.addElementInfo(elementInfo);
						sceneEntity.attributes.put(strings[14], type);
						sceneEntity.handler = this.handler;
						attachEntity(sceneEntity, parentLabel, nodeMap, root);
					}
				}
			}
		} catch (Exception e) {
			Log.log.error(strings[6] + e.getMessage());
		}
		if(AppState.current() != null) {
			setFlag(!initialFlag);
		}
		return root;
	}

	private void attachEntity(SceneEntity entity, String id, PropertyMap nodeMap, SceneNode root) {
		SceneNode parentNode = (SceneNode) nodeMap.get(id);
		if (parentNode == null) {
			parentNode = root;
		}
		List<SceneEntity> entityList = parentNode.getEntities();
		if (entityList == null) {
			entityList = new ArrayList<>();
			parentNode.setEntities(entityList);
		}
		entityList.add(entity);
	}

	public static void setFlag(boolean flag) {
		SceneXmlImporter.flag = flag;
	}

	public static boolean getFlag() {
		return flag;
	}

	public static boolean isFlagClear() {
		return !getFlag();
	}

	private static final String[] strings;
}
