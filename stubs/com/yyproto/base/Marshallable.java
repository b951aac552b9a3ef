// Stand-in for the unserved YY protocol SDK packer: little-endian fields, 16-bit lengths for strings and bytes; nested items share the buffer.
package com.yyproto.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;

public class Marshallable {
    public enum ELenType {
        E_SHORT,
        E_INT,
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private ByteBuffer buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);

    private void ensure(int n) {
        if (buffer.remaining() < n) {
            ByteBuffer b = ByteBuffer.allocate((buffer.capacity() + n) * 2).order(ByteOrder.LITTLE_ENDIAN);
            buffer.flip();
            b.put(buffer);
            buffer = b;
        }
    }

    public byte[] marshall() {
        byte[] out = new byte[buffer.position()];
        buffer.flip();
        buffer.get(out);
        buffer.clear();
        return out;
    }

    public void marshall(ByteBuffer buf) {
        buffer = buf.order(ByteOrder.LITTLE_ENDIAN);
    }

    public void unmarshall(byte[] buf) {
        buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
    }

    public void unmarshall(ByteBuffer buf) {
        buffer = buf.order(ByteOrder.LITTLE_ENDIAN);
    }

    public void pushInt(int v) {
        ensure(4);
        buffer.putInt(v);
    }

    public void pushShort(short v) {
        ensure(2);
        buffer.putShort(v);
    }

    public void pushInt64(long v) {
        ensure(8);
        buffer.putLong(v);
    }

    public void pushBytes(byte[] v) {
        byte[] b = v == null ? new byte[0] : v;
        ensure(2 + b.length);
        buffer.putShort((short) b.length);
        buffer.put(b);
    }

    public void pushString16(String v) {
        pushBytes(v == null ? null : v.getBytes(UTF8));
    }

    public <T extends Marshallable> void pushCollection(Collection<T> items, Class<T> cls, ELenType lenType) {
        int n = items == null ? 0 : items.size();
        if (lenType == ELenType.E_SHORT) {
            pushShort((short) n);
        } else {
            pushInt(n);
        }
        if (items != null) {
            for (T item : items) {
                item.marshall(buffer);
                buffer = ((Marshallable) item).buffer;
            }
        }
    }

    public int popInt() {
        return buffer.getInt();
    }

    public short popShort() {
        return buffer.getShort();
    }

    public long popInt64() {
        return buffer.getLong();
    }

    public byte[] popBytes() {
        byte[] b = new byte[buffer.getShort() & 0xffff];
        buffer.get(b);
        return b;
    }

    public String popString16UTF8() {
        return new String(popBytes(), UTF8);
    }

    public Marshallable popMarshallable(Class<? extends Marshallable> cls) {
        try {
            Marshallable m = cls.newInstance();
            m.unmarshall(buffer);
            return m;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Collection popCollection(Class<? extends Collection> collectionCls, Class<? extends Marshallable> cls,
                                    ELenType lenType, String charset) {
        try {
            Collection c = collectionCls.newInstance();
            int n = lenType == ELenType.E_SHORT ? popShort() : popInt();
            for (int i = 0; i < n; i++) {
                Marshallable m = cls.newInstance();
                m.unmarshall(buffer);
                c.add(m);
            }
            return c;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
