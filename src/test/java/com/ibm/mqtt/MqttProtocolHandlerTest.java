/*
 * Tests the framing of incoming MQTT bytes. Byte streams built from MqttPublish and
 * MqttPubrel.toBytes go into MqttProtocolHandler.processBytes, and a PushNioClient subclass
 * records what reaches deliverMessage. A publish is delivered only after the PUBREL with its
 * message id arrives, so fixtures pair each publish with its release. The handler keeps unconsumed
 * bytes between calls, which the split-read test depends on.
 */
package com.ibm.mqtt;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The framing of the bytes read from the push server: header, remaining length, several packets a read. */
public class MqttProtocolHandlerTest {

    private final List<String> delivered = new ArrayList<>();
    private MqttProtocolHandler handler;

    @Before
    public void setUp() throws IOException {
        PushNioClient client = new PushNioClient("localhost", 1) {
            @Override
            public void deliverMessage(String topic, byte[] data) {
                // Records topic, payload length and last byte, for example exam/1:300:9. Since
                // every payload byte is 9, a trailing 9 shows the payload was read to its end.
                delivered.add(topic + ":" + data.length + ":" + data[data.length - 1]);
            }
        };
        handler = new MqttProtocolHandler(client);
    }

    private static byte[] publish(long id, String topic, int payloadSize) {
        MqttPublish publish = new MqttPublish();
        publish.topicName = topic;
        publish.setMessageId(id);
        byte[] payload = new byte[payloadSize];
        Arrays.fill(payload, (byte) 9);
        publish.setPayload(payload);
        return publish.toBytes();
    }

    private static byte[] pubrel(long id) {
        MqttPubrel pubrel = new MqttPubrel();
        pubrel.setMessageId(id);
        return pubrel.toBytes();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    @Test
    public void aLengthOverTwoBytesIsReadAndPacketsFollowingItAreFramed() {
        byte[] first = publish(7, "exam/1", 300);
        // 300 bytes of payload need a two-byte remaining length: 0x80 | low 7 bits, then the rest.
        assertEquals((byte) 0x80, (byte) (first[3] & 0x80));
        byte[] data = concat(first, pubrel(7), publish(8, "exam/2", 5), pubrel(8));

        // Four packets in one read: the handler returns 0 here and delivers both publishes in
        // order, each after its release.
        assertEquals(0, handler.processBytes(data, data.length));
        assertEquals(Arrays.asList("exam/1:300:9", "exam/2:5:9"), delivered);
    }

    @Test
    public void onlyTheGivenSizeOfTheBufferIsRead() {
        byte[] data = concat(publish(7, "exam/1", 10), pubrel(7), new byte[64]);
        byte[] buffer = Arrays.copyOf(data, 4096);

        // Both the 64 trailing zero bytes and the padding up to 4096 lie past the given length.
        // Only the first publish and its release may be framed, so the handler must stop at the
        // count, not at the array's end.
        handler.processBytes(buffer, data.length - 64);
        assertEquals(Arrays.asList("exam/1:10:9"), delivered);
    }

    @Test
    public void aTruncatedPacketIsNotProcessed() {
        byte[] release = pubrel(7);
        // The release loses its last byte, so the publish never counts as released and nothing is
        // delivered.
        byte[] data = concat(publish(7, "exam/1", 10), Arrays.copyOf(release, release.length - 1));

        handler.processBytes(data, data.length);
        assertEquals(0, delivered.size());
    }

    @Test
    public void aPacketSplitAcrossTwoReadsIsDelivered() {
        byte[] data = concat(publish(7, "exam/1", 300), pubrel(7));

        // The first read ends inside the 300-byte payload. The handler must hold those 100 bytes
        // and complete the packet when the rest arrives.
        handler.processBytes(Arrays.copyOfRange(data, 0, 100), 100);
        byte[] rest = Arrays.copyOfRange(data, 100, data.length);
        handler.processBytes(rest, rest.length);
        assertEquals(Arrays.asList("exam/1:300:9"), delivered);
    }

    @Test
    public void lessThanFourBytesIsRejected() {
        // Three bytes cannot hold a complete packet; the handler returns -1.
        assertEquals(-1, handler.processBytes(new byte[]{0, 6, 0}, 3));
    }

    @Test
    public void aPublishIsDeliveredOnlyOnceReleased() {
        byte[] data = publish(3, "exam/9", 2);
        handler.processBytes(data, data.length);
        assertEquals(0, delivered.size());

        byte[] release = pubrel(3);
        handler.processBytes(release, release.length);
        assertEquals(Arrays.asList("exam/9:2:9"), delivered);
    }
}
