/*
 * Stand-in for JSR 184 (M3G, javax.microedition.m3g), which no registry serves: only the members
 * the game calls. It keeps the scene graph's state and draws nothing but a black viewport.
 */
package javax.microedition.m3g;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads the subset of the M3G file format that the placeholder scene uses: uncompressed sections
 * holding the header object, World, Group, Camera, Light, Mesh, SkinnedMesh, Appearance and
 * Material. Other object types are skipped by their length and keep their place in the object
 * index. Numbers are little-endian; index 0 is the null reference and the header object is 1.
 */
public class Loader {

    private static final byte[] IDENTIFIER = { (byte) 0xAB, 0x4A, 0x53, 0x52, 0x31, 0x38, 0x34,
            (byte) 0xBB, 0x0D, 0x0A, 0x1A, 0x0A };

    private byte[] data;
    private int pos;
    private Vector objects = new Vector();
    private Hashtable referenced = new Hashtable();

    /** Returns the objects that no other object in the file refers to, in file order. */
    public static Object3D[] load(String name) throws IOException {
        // Only a class-path resource is read, while M3G's Loader takes a URI.
        InputStream in = Loader.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("no resource " + name);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new Loader().read(bytes.toByteArray());
    }

    private Object3D[] read(byte[] file) throws IOException {
        data = file;
        for (int i = 0; i < IDENTIFIER.length; i++) {
            if (i >= data.length || data[i] != IDENTIFIER[i]) {
                throw new IOException("not an M3G file");
            }
        }
        pos = IDENTIFIER.length;
        objects.addElement(null);
        while (pos < data.length) {
            int start = pos;
            int compression = u8();
            int end = start + u32() - 4;
            u32();
            // M3G inflates zlib-compressed sections; here they are refused.
            if (compression != 0) {
                throw new IOException("compressed sections are not read");
            }
            while (pos < end) {
                int type = u8();
                int next = u32();
                next += pos;
                objects.addElement(readObject(type));
                pos = next;
            }
            // The four checksum bytes are skipped unchecked, while M3G verifies them and refuses a
            // file whose checksum does not match.
            pos = end + 4;
        }
        Vector roots = new Vector();
        for (int i = 1; i < objects.size(); i++) {
            Object o = objects.elementAt(i);
            if (o != null && !referenced.containsKey(o)) {
                roots.addElement(o);
            }
        }
        Object3D[] result = new Object3D[roots.size()];
        roots.copyInto(result);
        return result;
    }

    private Object3D readObject(int type) throws IOException {
        switch (type) {
        case 3:
            Appearance appearance = new Appearance();
            readObject3D(appearance);
            u8();
            appearance.compositingMode = (CompositingMode) ref();
            ref();
            ref();
            appearance.material = (Material) ref();
            int count = u32();
            appearance.textures = new Texture2D[Math.max(1, count)];
            for (int i = 0; i < count; i++) {
                appearance.textures[i] = (Texture2D) ref();
            }
            return appearance;
        case 5:
            Camera camera = new Camera();
            readNode(camera);
            camera.projection = u8();
            if (camera.projection == Camera.GENERIC) {
                pos += 64;
            } else {
                camera.params = new float[] { f32(), f32(), f32(), f32() };
            }
            return camera;
        case 9:
        case 22:
            Group group = type == 9 ? new Group() : new World();
            readNode(group);
            for (int i = u32(); i > 0; i--) {
                group.addChild((Node) ref());
            }
            if (type == 22) {
                ((World) group).activeCamera = (Camera) ref();
                ref();
            }
            return group;
        case 12:
            Light light = new Light();
            readNode(light);
            light.color = rgb();
            light.mode = u8();
            pos += 12;
            light.intensity = f32();
            pos += 8;
            return light;
        case 13:
            Material material = new Material();
            readObject3D(material);
            material.ambient = rgb();
            material.diffuse = rgb() | (u8() << 24);
            material.emissive = rgb();
            material.specular = rgb();
            pos += 5;
            return material;
        case 14:
        case 16:
            Mesh mesh = type == 14 ? new Mesh() : new SkinnedMesh();
            readNode(mesh);
            // The vertex and index buffer references are discarded, so loaded meshes have no
            // geometry.
            ref();
            mesh.appearances = new Appearance[u32()];
            for (int i = 0; i < mesh.appearances.length; i++) {
                ref();
                mesh.appearances[i] = (Appearance) ref();
            }
            return mesh;
        }
        // An unread type gives null, and references to it resolve to null, where M3G builds the
        // object.
        return null;
    }

    private void readObject3D(Object3D object) throws IOException {
        // Animation tracks and user parameters are dropped, while M3G's Loader keeps the
        // parameters in a Hashtable user object.
        object.userID = u32();
        int tracks = u32();
        pos += 4 * tracks;
        for (int i = u32(); i > 0; i--) {
            u32();
            int length = u32();
            pos += length;
        }
    }

    private void readNode(Node node) throws IOException {
        readObject3D(node);
        if (u8() != 0) {
            node.setTranslation(f32(), f32(), f32());
            // Scale and orientation are discarded; only the translation is kept.
            pos += 28;
        }
        if (u8() != 0) {
            pos += 64;
        }
        node.renderingEnabled = u8() != 0;
        pos += 6;
        if (u8() != 0) {
            pos += 10;
        }
    }

    private Object3D ref() throws IOException {
        int index = u32();
        if (index >= objects.size()) {
            throw new IOException("reference to object " + index + " before it is read");
        }
        Object3D object = (Object3D) objects.elementAt(index);
        if (object != null) {
            referenced.put(object, object);
        }
        return object;
    }

    private int rgb() throws IOException {
        return (u8() << 16) | (u8() << 8) | u8();
    }

    private int u8() throws IOException {
        if (pos >= data.length) {
            throw new IOException("unexpected end of file");
        }
        return data[pos++] & 0xFF;
    }

    private int u32() throws IOException {
        return u8() | (u8() << 8) | (u8() << 16) | (u8() << 24);
    }

    private float f32() throws IOException {
        return Float.intBitsToFloat(u32());
    }
}
