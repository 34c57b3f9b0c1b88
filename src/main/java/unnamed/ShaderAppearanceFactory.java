/*
 * Builds Java 3D shader appearances from one GLSL vertex and fragment source pair read from the
 * classpath, and sets their uniforms. load reads both sources, and the constructor parses the
 * uniform names out of them once. createAppearance makes a new program and an empty, writable
 * attribute set for each appearance. createProperty and setUniform then add or update named values
 * in that set, converting booleans, doubles and double tuples to the float forms GLSL takes.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.GLSLShaderProgram;
import org.jogamp.java3d.Shader;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.ShaderAttribute;
import org.jogamp.java3d.ShaderAttributeSet;
import org.jogamp.java3d.ShaderAttributeValue;
import org.jogamp.java3d.SourceCodeShader;
import org.jogamp.vecmath.Point4f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple4d;
import org.jogamp.vecmath.Vector3f;

/** Shader appearances of one GLSL program kept as resources (shaders/NAME.vert, .frag) and their uniforms. */
public class ShaderAppearanceFactory {

    /**
     * Captures the name in a declaration such as "uniform vec3 lightDir;" as group 1 (lightDir);
     * only a single name directly before the semicolon matches.
     */
    private static final Pattern UNIFORM = Pattern.compile("uniform\\s+\\w+\\s+(\\w+)\\s*;");

    private final String vertexSource;
    private final String fragmentSource;
    private final String[] uniforms;

    private ShaderAppearanceFactory(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
        // A name seen in both sources is listed once, in the order first found, vertex shader
        // first.
        List<String> names = new ArrayList<>();
        for (String source : new String[] {vertexSource, fragmentSource}) {
            Matcher m = UNIFORM.matcher(source);
            while (m.find()) {
                if (!names.contains(m.group(1))) {
                    names.add(m.group(1));
                }
            }
        }
        this.uniforms = names.toArray(new String[0]);
    }

    /** The program of the name, read from the resources. */
    public static ShaderAppearanceFactory load(String name) {
        return new ShaderAppearanceFactory(read("/shaders/" + name + ".vert"), read("/shaders/" + name + ".frag"));
    }

    private static String read(String resource) {
        try (InputStream in = ShaderAppearanceFactory.class.getResourceAsStream(resource)) {
            // getResourceAsStream gives null for an absent resource instead of throwing, so that
            // case is turned into an exception here; the text is decoded as UTF-8.
            if (in == null) {
                throw new IllegalStateException("No shader " + resource);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }

    /** A new appearance running the program, its uniforms writable while it is shown; a canvas without GLSL is logged. */
    public ShaderAppearance createAppearance(Canvas3D canvas) {
        // Only a warning: the appearance is built anyway, and a null canvas skips the check.
        if (canvas != null && !Boolean.TRUE.equals(canvas.queryProperties().get("shadingLanguageGLSL"))) {
            Log.log.warn("The canvas runs no GLSL shaders");
        }
        GLSLShaderProgram program = new GLSLShaderProgram();
        program.setShaders(new Shader[] {
                new SourceCodeShader(Shader.SHADING_LANGUAGE_GLSL, Shader.SHADER_TYPE_VERTEX, vertexSource),
                new SourceCodeShader(Shader.SHADING_LANGUAGE_GLSL, Shader.SHADER_TYPE_FRAGMENT, fragmentSource)});
        program.setShaderAttrNames(uniforms);
        // Read and write capabilities must be set before the set is live, so that values can be
        // added and changed while the appearance is shown.
        ShaderAttributeSet attributes = new ShaderAttributeSet();
        attributes.setCapability(ShaderAttributeSet.ALLOW_ATTRIBUTES_READ);
        attributes.setCapability(ShaderAttributeSet.ALLOW_ATTRIBUTES_WRITE);
        ShaderAppearance appearance = new ShaderAppearance();
        // The write capability is what lets updateAppearance hand a shown appearance its set
        // again.
        appearance.setCapability(ShaderAppearance.ALLOW_SHADER_ATTRIBUTE_SET_READ);
        appearance.setCapability(ShaderAppearance.ALLOW_SHADER_ATTRIBUTE_SET_WRITE);
        appearance.setShaderProgram(program);
        appearance.setShaderAttributeSet(attributes);
        return appearance;
    }

    /** The uniform of the name on the appearance (set to the type's zero until told otherwise). */
    public ShaderProperty createProperty(ShaderAppearance appearance, String name, Class<?> type) {
        // An existing uniform of the name keeps its value; the zero is used only when the uniform
        // is new.
        return new ShaderProperty(attribute(appearance, name, zero(type)));
    }

    /** Sets the uniform of the name on the appearance. */
    public void setUniform(ShaderAppearance appearance, String name, Object value) {
        attribute(appearance, name, value).setValue(toUniform(value));
    }

    /** Hands the appearance its uniforms again, so that a shown appearance takes the ones set since. */
    public void updateAppearance(ShaderAppearance appearance) {
        appearance.setShaderAttributeSet(appearance.getShaderAttributeSet());
    }

    private static ShaderAttributeValue attribute(ShaderAppearance appearance, String name, Object initial) {
        ShaderAttributeSet attributes = appearance.getShaderAttributeSet();
        // An attribute of the name that is not a single value is replaced, because put swaps in
        // the new one under the same name.
        ShaderAttribute found = attributes.get(name);
        if (found instanceof ShaderAttributeValue) {
            return (ShaderAttributeValue) found;
        }
        // New values are made readable and writable so that later setUniform calls can change them
        // on a live appearance.
        ShaderAttributeValue attribute = new ShaderAttributeValue(name, toUniform(initial));
        attribute.setCapability(ShaderAttributeValue.ALLOW_VALUE_READ);
        attribute.setCapability(ShaderAttributeValue.ALLOW_VALUE_WRITE);
        attributes.put(attribute);
        return attribute;
    }

    /**
     * Integer starts at 0, double 3- and 4-tuples at float ones (Vector3f, Point4f), and every
     * other type at 0f, which also matches booleans and doubles as toUniform converts them.
     */
    private static Object zero(Class<?> type) {
        if (type == Integer.class) {
            return 0;
        }
        if (Tuple3d.class.isAssignableFrom(type)) {
            return new Vector3f();
        }
        if (Tuple4d.class.isAssignableFrom(type)) {
            return new Point4f();
        }
        return 0f;
    }

    /** The value as GLSL takes it: a boolean as 1 or 0, double tuples and numbers as float ones. */
    static Object toUniform(Object value) {
        // For example, true becomes 1f and a Double 0.5 becomes 0.5f; ints, floats and float
        // tuples pass through unchanged.
        if (value instanceof Boolean) {
            return (Boolean) value ? 1f : 0f;
        }
        if (value instanceof Double) {
            return ((Double) value).floatValue();
        }
        if (value instanceof Tuple3d) {
            return new Vector3f((Tuple3d) value);
        }
        if (value instanceof Tuple4d) {
            return new Point4f((Tuple4d) value);
        }
        return value;
    }
}
