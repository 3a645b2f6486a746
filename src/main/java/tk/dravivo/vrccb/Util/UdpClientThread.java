/*
 * Runs a blocking UDP client on its own thread. It opens a channel, sends the UTF-8 text "hello"
 * to the given address and port, and then loops without end, receiving datagrams and posting each
 * decoded text to the handler. Every way the run can end is reported to the handler as a message.
 */
package tk.dravivo.vrccb.Util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.DatagramChannel;
import java.nio.charset.StandardCharsets;

import tk.dravivo.vrccb.Fragments.HapticsFragment.UdpClientHandler;

/**
 * UDP client of the haptics screen. It sends one datagram to the PC so that the PC learns the
 * phone's address, then hands the text of every datagram it receives to the handler as
 * UPDATE_MSG. Its state goes to the handler as UPDATE_STATE, and UPDATE_END follows when it stops.
 * Interrupting the thread closes the channel and ends it.
 */
public class UdpClientThread extends Thread {
    private final String address;
    private final int port;
    private final UdpClientHandler handler;

    public UdpClientThread(String address, int port, UdpClientHandler handler) {
        this.address = address;
        this.port = port;
        this.handler = handler;
    }

    @Override
    public void run() {
        try (DatagramChannel channel = DatagramChannel.open()) {
            channel.send(ByteBuffer.wrap("hello".getBytes(StandardCharsets.UTF_8)), new InetSocketAddress(address, port));
            handler.obtainMessage(UdpClientHandler.UPDATE_STATE, "Connected to " + address + ":" + port).sendToTarget();
            // One buffer is reused for every datagram. A datagram longer than 1024 bytes is cut to
            // its first 1024, receive discards the rest, and a character split at the cut decodes
            // as a replacement character.
            ByteBuffer buffer = ByteBuffer.allocate(1024);
            while (true) {
                // clear makes the whole buffer writable again, and flip limits the read to the
                // bytes just received, so a longer earlier datagram leaves no trailing text
                // behind.
                buffer.clear();
                channel.receive(buffer);
                buffer.flip();
                handler.obtainMessage(UdpClientHandler.UPDATE_MSG, StandardCharsets.UTF_8.decode(buffer).toString()).sendToTarget();
            }
        } catch (ClosedByInterruptException e) {
            // Ended by the haptics switch.
        } catch (IOException e) {
            handler.obtainMessage(UdpClientHandler.UPDATE_STATE, e.toString()).sendToTarget();
        }
        // Sent after either ending, once the try block has closed the channel.
        handler.sendEmptyMessage(UdpClientHandler.UPDATE_END);
    }
}
