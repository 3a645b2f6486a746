/*
 * Stand-in for the PC program that sends haptic messages to the phone. It listens on UDP port
 * 6503, learns the phone's address from the datagram that the haptics screen sends first, then
 * sends the phone each line typed on standard input, for example "vbt:300".
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;

public class HapticsPc {

    public static void main(String[] args) throws Exception {
        try (DatagramSocket socket = new DatagramSocket(6503)) {
            System.out.println("Waiting for the phone on UDP port 6503");
            DatagramPacket hello = new DatagramPacket(new byte[1024], 1024);
            socket.receive(hello);
            SocketAddress phone = hello.getSocketAddress();
            System.out.println("Phone at " + phone + "; type lines such as vbt:300");
            BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = input.readLine()) != null; ) {
                byte[] data = line.getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(data, data.length, phone));
            }
        }
    }
}
