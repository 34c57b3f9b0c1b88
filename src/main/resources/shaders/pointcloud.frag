// Point cloud: tints each point by the colour scheme, the highlight and hover, and fades it by the opacity.
uniform float visible;
uniform float enabled;
uniform float opacity;
uniform float brightness;
uniform float contrast;
uniform float gamma;
uniform int colorIndex;
uniform float highlighted;
uniform float hovered;

varying vec4 pointColor;
varying float aboveReference;

void main() {
    if (visible < 0.5) {
        discard;
    }
    vec3 color = pointColor.rgb;
    if (colorIndex == 1) {
        color = vec3(dot(color, vec3(0.299, 0.587, 0.114)));
    }
    color = pow(clamp((color - 0.5) * contrast + 0.5, 0.0, 1.0) * brightness, vec3(1.0 / gamma));
    if (aboveReference > 0.5) {
        color = mix(color, vec3(1.0, 0.3, 0.3), 0.5);
    }
    if (highlighted > 0.5) {
        color = mix(color, vec3(1.0, 1.0, 0.0), 0.5);
    }
    if (hovered > 0.5) {
        color = mix(color, vec3(0.3, 0.8, 1.0), 0.5);
    }
    if (enabled < 0.5) {
        color *= 0.5;
    }
    gl_FragColor = vec4(color, opacity);
}
