/*
 * Stand-in for the game's OSC chatbox receiver, which can't run here. It listens on UDP port 9000
 * with JavaOSC's OSCPortIn and prints each message it gets, its address and arguments, for
 * example "/chatbox/input [hello, true]".
 */
package standin;

import com.illposed.osc.OSCBadDataEvent;
import com.illposed.osc.OSCMessage;
import com.illposed.osc.OSCPacketEvent;
import com.illposed.osc.OSCPacketListener;
import com.illposed.osc.transport.udp.OSCPortIn;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.Consumer;

public class OscChatbox {

    public static void main(String[] args) throws Exception {
        listen(new InetSocketAddress(9000), System.out::println);
        System.out.println("Listening for OSC on UDP port 9000");
        Thread.currentThread().join();
    }

    /** Starts listening on the address and hands each message, as printed, to the consumer. */
    public static OSCPortIn listen(InetSocketAddress address, Consumer<String> out) throws IOException {
        OSCPortIn port = new OSCPortIn(address);
        port.addPacketListener(new OSCPacketListener() {
            @Override
            public void handlePacket(OSCPacketEvent event) {
                if (event.getPacket() instanceof OSCMessage) {
                    OSCMessage message = (OSCMessage) event.getPacket();
                    out.accept(message.getAddress() + " " + message.getArguments());
                }
            }

            @Override
            public void handleBadData(OSCBadDataEvent event) {
                out.accept("bad data: " + event.getException());
            }
        });
        port.startListening();
        return port;
    }
}
