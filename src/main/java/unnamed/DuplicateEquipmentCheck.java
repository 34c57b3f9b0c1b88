/*
 * Records each name of an equipment item in a per-group map held by the registry, then reports the
 * check as invalid when storing a name displaced a code already stored under it. The map is shared
 * by every check built from the same registry, so construction order decides which check is
 * flagged.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

class DuplicateEquipmentCheck implements LineCheck {
	private EntryKind state;
	private int code;
	private int slot;
	Integer previous;
	final EquipmentRegistry registry;
	
	public DuplicateEquipmentCheck(EquipmentRegistry reg, int code, String group, String primary, String secondary) {
		CheckFlag[] flags = EntryKind.flags();
		this.state = EntryKind.EQUIPMENTCHECK_DUPLICATED;
		this.slot = -1;
		this.previous = null;
		this.registry = reg;
		this.code = code;
		// The first check for a group creates its map, and later checks reuse it.
		Map<String, Integer> map = reg.codesByGroup.computeIfAbsent(group, key -> new HashMap<>());
		if (Strings.isNotEmpty(primary)) {
			this.previous = map.put(primary, Integer.valueOf(code));
			// When flags is non-null and primary is non-empty, only the primary name is stored and
			// secondary is skipped.
			if (flags != null) {
				return;
			}
		}
		if (Strings.isNotEmpty(secondary)) {
			// This put replaces previous, so isValid reflects the last name stored.
			this.previous = map.put(secondary, Integer.valueOf(code));
		}
	}
	
	@Override
	public EntryKind getState() {
		return this.state;
	}
	
	@Override
	public boolean isValid() {
		return this.previous == null;
	}
	
	@Override
	public Map<String, EventListener> getListeners() {
		return new HashMap<String, EventListener>();
	}
	
	@Override
	public String getLabel() {
		return this.registry.label;
	}
	
	@Override
	public int getCode() {
		return this.code;
	}
}
