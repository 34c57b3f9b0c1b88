// Point cloud: places each point, sizes it by its distance, and passes its colour on.
uniform float pointSize;
uniform vec3 position;
uniform float scale;
uniform float offsetX;
uniform float offsetY;
uniform float time;
uniform float referenceUsed;
uniform vec4 referencePoint;

varying vec4 pointColor;
varying float aboveReference;

void main() {
    vec4 vertex = gl_Vertex;
    vertex.xyz = (vertex.xyz - position) * scale + position;
    vertex.x += offsetX;
    vertex.y += offsetY;
    gl_Position = gl_ModelViewProjectionMatrix * vertex;
    float distance = max(length((gl_ModelViewMatrix * vertex).xyz), 1.0);
    gl_PointSize = max(pointSize * 10.0 / distance, 1.0);
    pointColor = gl_Color;
    aboveReference = referenceUsed > 0.5 && vertex.y > referencePoint.y ? 1.0 : 0.0;
}
