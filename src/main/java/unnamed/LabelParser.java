package unnamed;

import geometry.Point22;

public class LabelParser {

    private static String context;

    private static final String[] STRINGS;

// -----    instance fields    -----

    public String baseName;      // label with known tokens stripped
    public String rawValue;      // original label
    public String normalizedName; // label with markers stripped, variant tokens kept
    public boolean hasPrimaryFlag;
    public boolean hasSecondaryFlag;
    public boolean hasTertiaryFlag;
    public boolean hasQuaternaryFlag;
    public boolean hasMarkerFlag;
    public int variantKind;      // -1=none, 1 or 2 by variant token
    public int variantIndex;     // parsed index, or -1
    public boolean hasExtraFlag;

    static {
        // decode the string table
        String[] decoded = new String[34];
        int count = 0;

        setContext("");

        String encoded = "\u0006{F!U:\u0002qH\u0006a|U&_g\u0004qwZ;\u0005qs]3U\u0005\\{]2_\u0004^{Z'\u0004q|Z-\u0005OtT9_\u0002rA\u0002rA\u0001\u0000\u0004qwR-\u0002qH\u0006\u0006o@0H:\u0006\u0006o@0H:\u0005~{Z'e\u0004|\u007fU\n\u0001u\u0001u\u0002rG\u0002qV\u0002qV\u0006A|U&_g\u0006Bs^<N=\u0005zuG4V\u0004|\u007fU\n\u0002rG";
        int encodedLength = "\u0006{F!U:\u0002qH\u0006a|U&_g\u0004qwZ;\u0005qs]3U\u0005\\{]2_\u0004^{Z'\u0004q|Z-\u0005OtT9_\u0002rA\u0002rA\u0001\u0000\u0004qwR-\u0002qH\u0006\u0006o@0H:\u0006\u0006o@0H:\u0005~{Z'e\u0004|\u007fU\n\u0001u\u0001u\u0002rG\u0002qV\u0002qV\u0006A|U&_g\u0006Bs^<N=\u0005zuG4V\u0004|\u007fU\n\u0002rG"
                .length();
        int chunkLength = 6;
        int position = -1;
        int key = 55;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 25;
                        break;
                    case 1:
                        mask = 45;
                        break;
                    case 2:
                        mask = 4;
                        break;
                    case 3:
                        mask = 98;
                        break;
                    case 4:
                        mask = 13;
                        break;
                    case 5:
                        mask = 36;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            encoded = "\u00152\u0014{\u0016t\u0006\u0008'\u001bp],\u0013\u000b&\u001f\u00048>\u001bd\u0005\u0004<\u000fr\u0007\u0006O2\u000fh\u001cs\u000572\u0013n,\u00048<\nh";
            encodedLength = "\u00152\u0014{\u0016t\u0006\u0008'\u001bp],\u0013\u000b&\u001f\u00048>\u001bd\u0005\u0004<\u000fr\u0007\u0006O2\u000fh\u001cs\u000572\u0013n,\u00048<\nh"
                    .length();
            chunkLength = 17;
            position = -1;
            key = 126;
            secondBlock = true;
        }
        STRINGS = decoded;
    }

    private static String get(int index) {
        return STRINGS[index];
    }
    
    public LabelParser(String rawValue) {
        this.rawValue = rawValue;
        hasPrimaryFlag = this.rawValue.contains(get(17));
        hasSecondaryFlag = this.rawValue.contains(get(32));
        hasTertiaryFlag = this.rawValue.contains(get(29));
        variantKind = -1;
        if (this.rawValue.contains(get(21))) {
            variantKind = 1;
        }
        if (this.rawValue.contains(get(1))) {
            variantKind = 2;
        }
        variantIndex = parseIndex(this.rawValue);
        hasQuaternaryFlag = this.rawValue.contains(get(33));
        hasMarkerFlag = this.rawValue.contains(get(7));
        baseName = stripKnownTokens(this.rawValue);
        normalizedName = stripMarkers(this.rawValue, true, false);
        hasExtraFlag = this.rawValue.contains(get(4));
    }
    
    public static int parseIndex(String label) {
        int index = -1;
        String segment = "";
        if (label.contains(get(19))) {
            String[] splitWord = label.split(get(10));
            String splitThing = get(19);
            String[] splitFolded = splitWord[1].split(get(27));
            index = Integer.parseInt(splitFolded[0]);
            splitThing = splitThing + splitFolded[0];
            segment = splitThing + "]";
        }
        return index;
    }

    public static String extractSegment(String label) {
        String segment = "";
        if (label.contains(get(19))) {
            String[] splitWord = label.split(get(9));
            String splitThing = get(19);
            String[] splitFolded = splitWord[1].split(get(20));
            splitThing = splitThing + splitFolded[0];
            segment = splitThing + "]";
        }
        return segment;
    }

    
    public static String stripMarkers(String label, boolean keepVariant, boolean keepSegment) {
        String result = label;
        result = result.replace(get(14), "");
        result = result.replace(get(0), "");
        if (!keepVariant) {
            result = result.replace(get(21), "");
            result = result.replace(get(1), "");
        }
        if (!keepSegment) {
            result = result.replace(extractSegment(label), "");
        }
        return result;
    }
    
    public static String stripKnownTokens(String label) {
        String segment = extractSegment(label);
        String result = label;
        result = result.replace(get(33), "");
        result = result.replace(get(7), "");
        result = result.replace(get(21), "");
        result = result.replace(get(1), "");
        result = result.replace(get(26), "");
        result = result.replace(get(16), "");
        result = result.replace(get(12), "");
        result = result.replace(get(15), "");
        result = result.replace(get(31), "");
        result = result.replace(segment, "");
        return result;
    }

    
    // build lookup key from label components
    public static String buildKey(String baseName, int variantKind, int variantIndex,
                                  boolean hasTertiaryFlag, boolean hasPrimaryFlag,
                                  boolean hasSecondaryFlag, boolean hasQuaternaryFlag,
                                  boolean hasMarkerFlag) {
        String currentContext = "";
        currentContext = getContext();
        String key = get(24);

        if (get(2).equals(baseName)) {
            String branchKey = key + get(23);
            switch (variantKind) {
                case 1: branchKey += get(21);
                if (currentContext != null) {
                    break;
                }
                // falls through only when no context is set
                case 2: branchKey += get(1); break;
            }
            if (variantIndex != -1) {
                branchKey += get(19) + String.valueOf(variantIndex) + "]";
            }
            key = branchKey;
        } else if (hasSecondaryFlag) {
            String branchKey = key + get(6);
            switch (variantKind) {
                case 1: branchKey += get(21);
                if (currentContext != null) {
                    break;
                }
                // falls through only when no context is set
                case 2: branchKey += get(1); break;
            }
            if (variantIndex != -1) {
                branchKey += get(19) + String.valueOf(variantIndex) + "]";
            }
            if (hasQuaternaryFlag) {
                branchKey += get(33);
            }
            key = branchKey;
        } else {
            if (hasPrimaryFlag) {
                key += get(17);
            }
            key += "" + baseName;
            if (!hasPrimaryFlag) {
                String lowerName = baseName.toLowerCase();
                String firstExclusion = get(8);
                String secondExclusion = get(30);
                if (!lowerName.contains(firstExclusion) && !baseName.toLowerCase().contains(secondExclusion)) {
                    key += hasTertiaryFlag ? get(29) : get(3);
                }
            }
            switch (variantKind) {
                case 1: key += get(21);
                if (currentContext != null) {
                    break;
                }
                // falls through only when no context is set
                case 2: key += get(1); break;
            }
            if (variantIndex != -1) {
                key += get(19) + String.valueOf(variantIndex) + "]";
            }
            if (hasQuaternaryFlag) {
                key += get(33);
            }
            if (!hasPrimaryFlag && hasMarkerFlag) {
                key += get(7);
            }
        }
        return key;
    }

    // build a simplified key from the normalized name, variant and index only
    public static String buildBaseKey(String baseName, int variantKind, int variantIndex) {
        String currentContext = getContext();
        String key = normalizeKey(baseName);
        switch (variantKind) {
            case 1: key += get(22);
            if (currentContext != null) {
                break;
            }
            // falls through only when no context is set
            case 2: key += get(13); break;
        }
        if (variantIndex != -1) {
            key += get(18) + String.valueOf(variantIndex) + "]";
        }
        return key;
    }

    public static String normalizeKey(String baseName) {
        if (get(25).equalsIgnoreCase(baseName)) return get(28);
        return get(5) + get(11) + "" + baseName;
    }


// -----    static value extraction    -----

    // look up a single value in a PropertyMap using decision tree key
    // returns the value or null if not found
    public static Object lookupValue(PropertyMap map, String baseName, int variantKind, int variantIndex,
                                    boolean hasTertiary, boolean hasPrimary, boolean hasSecondary,
                                    boolean hasQuaternary, boolean hasMarker) {
        String key = buildKey(baseName, variantKind, variantIndex,
                hasTertiary, hasPrimary, hasSecondary, hasQuaternary, hasMarker);
        if (map.containsKey(key)) return map.get(key);

        // fallback: try with no variant
        key = buildKey(baseName, -1, variantIndex,
                hasTertiary, hasPrimary, hasSecondary, hasQuaternary, hasMarker);
        if (map.containsKey(key)) return map.get(key);

        // fallback: try with no variant and no index
        key = buildKey(baseName, -1, -1, hasTertiary, hasPrimary, hasSecondary, hasQuaternary, hasMarker);
        if (map.containsKey(key)) return map.get(key);

        return null;
    }

    // extract a single value for a parsed label using PropertyMap
    public static Object lookupEntry(PropertyMap map, LabelParser entry) {
        return lookupValue(map, entry.baseName, entry.variantKind, entry.variantIndex,
                entry.hasTertiaryFlag, entry.hasPrimaryFlag, entry.hasSecondaryFlag,
                entry.hasQuaternaryFlag, entry.hasMarkerFlag);
    }

    public static int classifyValue(PropertyMap props, String baseName, int variantKind, int variantIndex, Point22 valueRange) {
        String currentContext = getContext();
        if (props == null || baseName == null || valueRange == null) return -1;

        Object valObj = lookupValue(props, baseName, variantKind, variantIndex,
                false, false, false, false, false);
        if (valObj == null) return -1;

        double value = (Double) valObj;

        if (SimConfig.hasBeta(buildKey(baseName, variantKind, variantIndex, false, false, false, false, false))) {
            // shift a copy of the value towards [0, pi]; the range checks below use the original value
            double normalized = value;
            if (normalized < 0) {
                normalized += Math.PI;
                if (currentContext == null) {
                    normalized -= Math.PI;
                }
            }
            while (normalized > Math.PI) {
                normalized -= Math.PI;
            }
            if (value > valueRange.x && value < valueRange.y) return 1;
            else if (value - Math.PI > valueRange.x && value - Math.PI < valueRange.y) return 1;
            else return 0;
        }

        if (value > valueRange.x && value < valueRange.y) return 1;
        return 0;
    }

// -----    static accessors    -----
    public static void setContext(String s) {
        context = s;
    }

    public static String getContext() {
        return context;
    }
}
