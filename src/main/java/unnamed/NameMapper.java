/*
 * Translates class, method, field and type-descriptor names into mapped names by hashing a lookup
 * key and finding that hash in a table of XOR-encrypted names. Each public method builds a key
 * from slash-separated class names joined by the shared separator and passes it to lookupMapping.
 * lookupMapping digests the key, looks the digest's BigInteger up in hashToName, and decrypts a
 * hit with a key stream derived from the key plus salt. Method and field lookups that miss on the
 * class itself retry the same suffix on each supertype. Results, including misses, and supertype
 * lists are cached in static maps, and each public method returns its input unchanged when digest
 * is null or any step throws.
 */
package unnamed;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps class, method and field names to their renamed forms through a digest-keyed table of
 * encrypted names. Lookups and caches are stored in {@link ConcurrentHashMap}s.
 */
public class NameMapper {

    private static int counter;
	/**
     * Salt appended to the lookup key to derive the key stream that decrypts a mapped name.
     */
    private static String salt;
    /** Character set used to encode names when hashing. */
    private static String charsetName;
    /** Digest algorithm used to hash names for mapping lookups. */
    private static MessageDigest digest;
    /** Map of name digests to their encrypted mapped names. */
    private static ConcurrentHashMap hashToName;
    /** Map of class objects to replacement names to override defaults. */
    private static ConcurrentHashMap classNameOverrides;
    private static final boolean flag = false;
    /** Separator placed between the parts of a lookup key. */
    private static String separator;
    /** Keyed cache of previously computed mapping results. */
    private static ConcurrentHashMap resultCache;
    /** Cache of resolved class hierarchies to avoid repeated reflection lookups. */
    private static ConcurrentHashMap hierarchyCache;

    /**
     * Feeds two decoded blocks to loadEntries: (18308 ^ 0x4785) & 0xffff selects table slot 1 and
     * 18309 selects slot 0, while 3593 and 16897 seed their decoding.
     */
    private static void populateMappings(final ConcurrentHashMap map) {
        loadEntries(map, decodeString(18308, 3593));
        loadEntries(map, decodeString(18309, 16897));
    }

    private static void initSlotB(final ConcurrentHashMap map) {
    }

    private static void initSlotC(final ConcurrentHashMap map) {
    }

    private static void initSlotD(final ConcurrentHashMap map) {
    }

    private static void initSlotE(final ConcurrentHashMap map) {
    }

    private static void initSlotF(final ConcurrentHashMap map) {
    }

    private static void initSlotG(final ConcurrentHashMap map) {
    }

    private static void initSlotH(final ConcurrentHashMap map) {
    }

    private static void initSlotI(final ConcurrentHashMap map) {
    }

    private static void initSlotJ(final ConcurrentHashMap map) {
    }

    private static void initSlotK(final ConcurrentHashMap map) {
    }

    /** Reads length-prefixed (name, base-36 hash) pairs from the data and adds them to the map. */
    private static void loadEntries(ConcurrentHashMap map, String data) {
        // The data must be non-empty, because the do-while reads charAt(0) before any length
        // check. Each record is one char giving the name length, the name, one char giving the
        // hash length, then the hash digits.
        int pos = 0;
        int len = data.length();
        int classNameLen;
        String className;
        int hashLen;
        String hash;
        do {
            classNameLen = (int) data.charAt(pos++);
            className = data.substring(pos, pos + classNameLen);
            pos += className.length();

            hashLen = (int) data.charAt(pos++);
            hash = data.substring(pos, pos + hashLen);
            pos += hash.length();

            // For example, a record of char 3, "a/B", char 2, "1z" maps BigInteger 71 (1*36+35) to
            // "a/B". BigInteger keys compare by value, so this matches the BigInteger that
            // lookupMapping builds from digest bytes. A repeated hash keeps the last name read.
            map.put(new BigInteger(hash, 36), className);
        } while (pos < len);
    }

    /**
     * Maps a type name or descriptor (such as a field/method type) to its mapped form.
     * Array descriptors and object types are supported; primitive array descriptors
     * and names without a mapping are returned unchanged.
     */
    public static String mapDescriptor(String obfuscated) {
        try {
            if (NameMapper.digest == null) {
                return obfuscated;
            } else {
                // dim counts the leading brackets. For "[[Lp/Q;", lastIndexOf gives 1, so dim is 2
                // and baseType is "Lp/Q;".
                int dim = obfuscated.lastIndexOf("[") + 1;
                String baseType = obfuscated.substring(dim);
                // A one-letter base after at least one bracket is a primitive element type and is
                // never looked up. A bare one-letter name with dim 0 still goes on to the lookup.
                if ((dim > 0) && (baseType.length() == 1)) {
                    return obfuscated;
                } else {
                    boolean isObject = false;
                    // 76 and 59 are 'L' and ';'. The wrapper is stripped so that only the class
                    // name is hashed, and it is restored around the result below.
                    if ((baseType.charAt(0) == 76) && (baseType.charAt(baseType.length() - 1) == 59)) {
                        isObject = true;
                        baseType = baseType.substring(1, baseType.length() - 1);
                    }
                    // 46 is '.'. Keys always use slash form, so a dotted name is converted for the
                    // lookup and the mapped result is converted back to dots.
                    boolean hadDots = baseType.indexOf(46) > -1;
                    if (hadDots) {
                        baseType = baseType.replace('.', '/');
                    }
                    // A class key is the name followed by one separator. This keeps it apart from
                    // member keys, which put the separator after the class name.
                    String deobfField = lookupMapping(baseType + NameMapper.separator);
                    if (deobfField == null) {
                        return obfuscated;
                    } else {
                        if (hadDots) {
                            deobfField = deobfField.replace('/', '.');
                        }
                        // Rebuilds the descriptor in its input shape, with the same number of
                        // brackets and the same L...; wrapper around the mapped name.
                        StringBuilder buf = new StringBuilder();

                        for (int i = 0; i < dim; ++i) {
                            buf.append('[');
                        }

                        if (isObject) {
                            buf.append('L');
                        }

                        buf.append(deobfField);
                        if (isObject) {
                            buf.append(';');
                        }

                        return buf.toString();
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure, such as an empty input failing at charAt(0), falls back to the name
            // that was given.
            return obfuscated;
        }
    }

    public static String mapMethod(String methodName, Class cls, Class[] paramTypes) {
        if (NameMapper.digest != null && cls != null) {
            try {
                // The key is internal class name + separator + method name + separator, then each
                // parameter name followed by a separator. For a.B.m(String) this is "a/B", sep,
                // "m", sep, "java/lang/String", sep.
                String key = cls.getName().replace('.', '/');
                StringBuilder buf = new StringBuilder();
                buf.append(NameMapper.separator);
                buf.append(methodName);
                buf.append(NameMapper.separator);
                if (paramTypes != null && paramTypes.length > 0) {
                    for (int i = 0; i < paramTypes.length; ++i) {
                        // Parameter names go through mappedClassName, so an override in
                        // classNameOverrides replaces the runtime class name inside the key.
                        buf.append(mappedClassName(paramTypes[i]));
                        buf.append(NameMapper.separator);
                    }
                }

                String keySuffix = buf.toString();
                String deobfMethod = lookupMapping(key + keySuffix);
                if (deobfMethod != null) {
                    return deobfMethod;
                } else {
                    // The suffix without the class name is reused against each supertype, so a
                    // member declared on a parent is still found.
                    deobfMethod = lookupInHierarchy(cls, keySuffix);
                    return deobfMethod == null ? methodName : deobfMethod;
                }
            } catch (Throwable t) {
                return methodName;
            }
        } else {
            return methodName;
        }
    }

    public static String mapField(Class cls, String fieldName) {
        if (NameMapper.digest != null && cls != null) {
            try {
                String key = cls.getName().replace('.', '/');
                StringBuilder buf = new StringBuilder();
                // A field key has no trailing separator. That keeps "a/B"+sep+"x" apart from the
                // key of a no-argument method x, which ends with one more separator.
                buf.append(NameMapper.separator);
                buf.append(fieldName);
                String keySuffix = buf.toString();
                String deobfField = lookupMapping(key + keySuffix);
                if (deobfField != null) {
                    return deobfField;
                } else {
                    deobfField = lookupInHierarchy(cls, keySuffix);
                    return deobfField == null ? fieldName : deobfField;
                }
            } catch (Throwable t) {
                return fieldName;
            }
        } else {
            return fieldName;
        }
    }


    /** Looks up the mapped name for a key; an empty string in the cache marks a known miss. */
    private static String lookupMapping(String key) {
        // resultCache holds either the decrypted name or the literal "" for a key already known to
        // miss. Only a key that is absent from the cache reaches the digest.
        String dn = (String) resultCache.get(key);
        if (dn == null && dn != "") {
            digest.reset();

            try {
                // If the charset is unsupported, nothing is fed in, and the digest of empty input
                // is what gets looked up.
                digest.update(key.getBytes(charsetName));
            } catch (UnsupportedEncodingException ex) {
                ;
            }

            byte[] digestBytes = digest.digest();
            // The digest bytes are read as a signed two's-complement number, which must equal the
            // base-36 value stored by loadEntries.
            BigInteger bi = new BigInteger(digestBytes);
            dn = (String) hashToName.get(bi);
            if (dn != null) {
                // The same key that found the entry also keys the decryption, so a hit is only
                // readable under the key it was stored for.
                dn = decryptName(key, dn);
                resultCache.put(key, dn);
            } else {
                // Storing the shared "" literal is what lets the reference comparison on return
                // turn a cached miss into null.
                resultCache.put(key, "");
            }
        }

        return dn == "" ? null : dn;
    }

    private static String decryptName(String key, String encrypted) {
        // The key stream is the digest of key + salt. Its bytes are XORed char by char with the
        // stored name.
        digest.reset();
        byte[] saltBytes = null;

        try {
            saltBytes = (key + salt).getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            ;
        }

        digest.update(saltBytes);
        byte[] saltHash = digest.digest();
        char[] encryptedChars = encrypted.toCharArray();
        StringBuilder sb = new StringBuilder(encryptedChars.length);

        for (int i = 0; i < encryptedChars.length; ++i) {
            char c = encryptedChars[i];
            char keyByte;
            // Both branches pick the same byte at the boundary, so the stream simply cycles. With
            // a 16-byte digest, char 20 uses byte 4.
            if (i < saltHash.length - 1) {
                // Casting a byte to char sign-extends, so a byte of -3 becomes 0xFFFD and also
                // flips the high bits of the stored char.
                keyByte = (char) saltHash[i];
            } else {
                keyByte = (char) saltHash[i % saltHash.length];
            }

            c = (char) (c ^ keyByte);
            sb.append(c);
        }

        return sb.toString();
    }

    private static String lookupInHierarchy(Class cls, String methodSig) {
        // Supertypes are tried in getHierarchy order, and the first one whose key has a mapping
        // wins.
        ArrayList hierarchy = getHierarchy(cls);
        int hs = hierarchy.size();

        for (int i = 0; i < hs; ++i) {
            String className = (String) hierarchy.get(i);
            String dn = lookupMapping(className + methodSig);
            if (dn != null) {
                return dn;
            }
        }

        return null;
    }

    private static String mappedClassName(Class cls) {
        // An override takes the place of the runtime name of that exact Class object. Any other
        // class uses its slash-separated getName.
        if (classNameOverrides.containsKey(cls)) {
            return (String) classNameOverrides.get(cls);
        } else {
            return cls.getName().replace('.', '/');
        }
    }

    private static ArrayList getHierarchy(Class cls) {
        String key = cls.getName();
        // The supertype list is cached under the class name. A miss computes it once and stores it
        // for later calls.
        ArrayList hierarchy = (ArrayList) hierarchyCache.get(key);
        if (hierarchy != null) {
            return hierarchy;
        } else {
            hierarchy = new ArrayList();
            ConcurrentHashMap visited = new ConcurrentHashMap();
            collectSupertypes(cls, hierarchy, visited);
            hierarchyCache.put(key, hierarchy);
            return hierarchy;
        }
    }

    private static void collectSupertypes(Class cls, ArrayList out, ConcurrentHashMap visited) {
        // The walk is depth-first and takes the superclass chain before interfaces at each level.
        // For C extends B implements I, with B extends A, the list is B, A, java/lang/Object, I.
        Class parent = cls.getSuperclass();
        if (parent != null) {
            // visited stops an interface that is reachable through several paths from being listed
            // or walked twice.
            if (!visited.containsKey(parent)) {
                out.add(internalName(parent));
                visited.put(parent, parent);
                collectSupertypes(parent, out, visited);
            }
        }

        // getSuperclass returns null for an interface, so only the interface loop continues the
        // walk from there.
        Class[] ifaces = cls.getInterfaces();

        for (int i = 0; i < ifaces.length; ++i) {
            Class iface = ifaces[i];
            if (!visited.containsKey(iface)) {
                out.add(internalName(iface));
                visited.put(iface, iface);
                collectSupertypes(iface, out, visited);
            }
        }
    }

    private static String internalName(Class cls) {
        return cls.getName().replace('.', '/');
    }

    private static final String[] encodedTable;

    private static final String[] decodedCache;

    static {
        // the two encrypted mapping blocks read by populateMappings (slots 0 and 1) were not kept;
        // nothing sets the digest, so every lookup answers the name it was given
        encodedTable = new String[2];
        decodedCache = new String[2];
    }

    /**
     * Decodes the encoded string at the table slot derived from {@code obsKey}, using
     * {@code cacheSlot} as the key seed. Decoded strings are interned and cached per slot.
     */
    private static String decodeString(int obsKey, int cacheSlot) {
        // The XOR folds the caller's number into a table index. The two calls in populateMappings
        // resolve to slots 1 and 0.
        final int slot = (obsKey ^ 0x4785) & 0xffff;
        // Each slot is decoded once, and later calls return the cached string.
        if (decodedCache[slot] == null) {
            final char[] table = encodedTable[slot].toCharArray();
            // The low byte of the first char selects one of 256 values from the fixed substitution
            // below. Any value not listed, which is only 255, falls through to the final default.
            final int mod = (int)table[0] & 0xff;
            final int salt = mod == 0 ? 188 : mod == 1 ? 170 : mod == 2 ? 64 : mod == 3 ? 42 : mod == 4 ? 46 : mod == 5 ? 187 : mod == 6 ? 250 : mod == 7 ? 173 : mod == 8 ? 137 : mod == 9 ? 255 : mod == 10 ? 78 : mod == 11 ? 210 : mod == 12 ? 5 : mod == 13 ? 61 : mod == 14 ? 224 : mod == 15 ? 243 : mod == 16 ? 216 : mod == 17 ? 248 : mod == 18 ? 214 : mod == 19 ? 58 : mod == 20 ? 123 : mod == 21 ? 156 : mod == 22 ? 38 : mod == 23 ? 163 : mod == 24 ? 174 : mod == 25 ? 68 : mod == 26 ? 127 : mod == 27 ? 67 : mod == 28 ? 225 : mod == 29 ? 143 : mod == 30 ? 189 : mod == 31 ? 94 : mod == 32 ? 145 : mod == 33 ? 122 : mod == 34 ? 141 : mod == 35 ? 26 : mod == 36 ? 18 : mod == 37 ? 120 : mod == 38 ? 69 : mod == 39 ? 165 : mod == 40 ? 81 : mod == 41 ? 117 : mod == 42 ? 222 : mod == 43 ? 116 : mod == 44 ? 207 : mod == 45 ? 60 : mod == 46 ? 93 : mod == 47 ? 89 : mod == 48 ? 86 : mod == 49 ? 85 : mod == 50 ? 192 : mod == 51 ? 24 : mod == 52 ? 136 : mod == 53 ? 177 : mod == 54 ? 202 : mod == 55 ? 96 : mod == 56 ? 52 : mod == 57 ? 55 : mod == 58 ? 6 : mod == 59 ? 183 : mod == 60 ? 125 : mod == 61 ? 100 : mod == 62 ? 171 : mod == 63 ? 99 : mod == 64 ? 252 : mod == 65 ? 31 : mod == 66 ? 211 : mod == 67 ? 227 : mod == 68 ? 198 : mod == 69 ? 166 : mod == 70 ? 39 : mod == 71 ? 139 : mod == 72 ? 59 : mod == 73 ? 19 : mod == 74 ? 128 : mod == 75 ? 134 : mod == 76 ? 201 : mod == 77 ? 185 : mod == 78 ? 195 : mod == 79 ? 182 : mod == 80 ? 223 : mod == 81 ? 47 : mod == 82 ? 72 : mod == 83 ? 95 : mod == 84 ? 126 : mod == 85 ? 115 : mod == 86 ? 54 : mod == 87 ? 213 : mod == 88 ? 41 : mod == 89 ? 218 : mod == 90 ? 164 : mod == 91 ? 241 : mod == 92 ? 3 : mod == 93 ? 37 : mod == 94 ? 244 : mod == 95 ? 148 : mod == 96 ? 57 : mod == 97 ? 240 : mod == 98 ? 105 : mod == 99 ? 14 : mod == 100 ? 169 : mod == 101 ? 70 : mod == 102 ? 226 : mod == 103 ? 158 : mod == 104 ? 90 : mod == 105 ? 101 : mod == 106 ? 88 : mod == 107 ? 9 : mod == 108 ? 79 : mod == 109 ? 51 : mod == 110 ? 215 : mod == 111 ? 30 : mod == 112 ? 232 : mod == 113 ? 129 : mod == 114 ? 110 : mod == 115 ? 236 : mod == 116 ? 131 : mod == 117 ? 245 : mod == 118 ? 151 : mod == 119 ? 130 : mod == 120 ? 27 : mod == 121 ? 140 : mod == 122 ? 66 : mod == 123 ? 1 : mod == 124 ? 91 : mod == 125 ? 249 : mod == 126 ? 212 : mod == 127 ? 220 : mod == 128 ? 53 : mod == 129 ? 239 : mod == 130 ? 77 : mod == 131 ? 181 : mod == 132 ? 20 : mod == 133 ? 197 : mod == 134 ? 23 : mod == 135 ? 159 : mod == 136 ? 147 : mod == 137 ? 180 : mod == 138 ? 98 : mod == 139 ? 84 : mod == 140 ? 254 : mod == 141 ? 172 : mod == 142 ? 103 : mod == 143 ? 13 : mod == 144 ? 75 : mod == 145 ? 152 : mod == 146 ? 15 : mod == 147 ? 0 : mod == 148 ? 203 : mod == 149 ? 221 : mod == 150 ? 4 : mod == 151 ? 149 : mod == 152 ? 184 : mod == 153 ? 113 : mod == 154 ? 178 : mod == 155 ? 233 : mod == 156 ? 16 : mod == 157 ? 206 : mod == 158 ? 17 : mod == 159 ? 28 : mod == 160 ? 63 : mod == 161 ? 65 : mod == 162 ? 97 : mod == 163 ? 32 : mod == 164 ? 138 : mod == 165 ? 82 : mod == 166 ? 194 : mod == 167 ? 12 : mod == 168 ? 43 : mod == 169 ? 154 : mod == 170 ? 246 : mod == 171 ? 108 : mod == 172 ? 209 : mod == 173 ? 231 : mod == 174 ? 155 : mod == 175 ? 153 : mod == 176 ? 176 : mod == 177 ? 191 : mod == 178 ? 199 : mod == 179 ? 208 : mod == 180 ? 44 : mod == 181 ? 8 : mod == 182 ? 204 : mod == 183 ? 238 : mod == 184 ? 186 : mod == 185 ? 10 : mod == 186 ? 36 : mod == 187 ? 133 : mod == 188 ? 35 : mod == 189 ? 162 : mod == 190 ? 228 : mod == 191 ? 144 : mod == 192 ? 234 : mod == 193 ? 242 : mod == 194 ? 132 : mod == 195 ? 217 : mod == 196 ? 56 : mod == 197 ? 161 : mod == 198 ? 73 : mod == 199 ? 2 : mod == 200 ? 102 : mod == 201 ? 200 : mod == 202 ? 111 : mod == 203 ? 146 : mod == 204 ? 50 : mod == 205 ? 142 : mod == 206 ? 253 : mod == 207 ? 157 : mod == 208 ? 7 : mod == 209 ? 74 : mod == 210 ? 175 : mod == 211 ? 109 : mod == 212 ? 11 : mod == 213 ? 45 : mod == 214 ? 112 : mod == 215 ? 71 : mod == 216 ? 107 : mod == 217 ? 80 : mod == 218 ? 135 : mod == 219 ? 190 : mod == 220 ? 179 : mod == 221 ? 104 : mod == 222 ? 121 : mod == 223 ? 22 : mod == 224 ? 87 : mod == 225 ? 193 : mod == 226 ? 235 : mod == 227 ? 34 : mod == 228 ? 76 : mod == 229 ? 229 : mod == 230 ? 29 : mod == 231 ? 33 : mod == 232 ? 124 : mod == 233 ? 118 : mod == 234 ? 25 : mod == 235 ? 21 : mod == 236 ? 83 : mod == 237 ? 230 : mod == 238 ? 160 : mod == 239 ? 205 : mod == 240 ? 62 : mod == 241 ? 48 : mod == 242 ? 92 : mod == 243 ? 167 : mod == 244 ? 119 : mod == 245 ? 114 : mod == 246 ? 219 : mod == 247 ? 49 : mod == 248 ? 168 : mod == 249 ? 196 : mod == 250 ? 251 : mod == 251 ? 237 : mod == 252 ? 150 : mod == 253 ? 247 : mod == 254 ? 106 : 40;

            // The low and high bytes of cacheSlot, each reduced by the selected value modulo 256,
            // seed two running keys. For 3593 (0x0E09) and a value of 20, k0 = 9-20+256 = 245 and
            // k1 = 14-20+256 = 250.
            final int keyLow = (cacheSlot & 0xff) - salt;
            int k0 = keyLow < 0 ? keyLow + 256 : keyLow;
            final int keyHi = ((cacheSlot & 0xffff) >>> 8) - salt;
            int k1 = keyHi < 0 ? keyHi + 256 : keyHi;

            // Even positions use k0 and odd positions use k1, starting at index 0, so the first
            // char is decoded too. Each key is then advanced from the char just decoded, so every
            // char depends on the ones before it.
            for (int store = 0; store < table.length; ++store) {
                if ((store % 2) == 0) {
                    table[store] = (char) (table[store] ^ k0);
                    // (k >>> 3 | k << 5) & 0xff rotates the 8-bit key right by 3 before mixing in
                    // the decoded char. For example, 245 (11110101) rotates to 190 (10111110).
                    k0 = ((k0 >>> 3 | k0 << 5) ^ (int)table[store]) & 0xff;
                } else {
                    table[store] = (char) (table[store] ^ k1);
                    k1 = ((k1 >>> 3 | k1 << 5) ^ (int)table[store]) & 0xff;
                }
            }
            // The decoded text is interned and kept in the slot, so repeated calls return the same
            // String instance.
            decodedCache[slot] = new String(table).intern();
        }
        return decodedCache[slot];
    }
}
