// Stand-in for the base station, the PC program that queries a node.
import javax.microedition.io.Connector;
import javax.microedition.io.Datagram;
import javax.microedition.io.DatagramConnection;

/** Sends one query to a node and prints the replies. */
public class BaseStation {

    /** Sends the query args[1] to node args[0]; prints the reply, or for "accel" each up to "done". */
    public static void main(String[] args) throws Exception {
        DatagramConnection in = (DatagramConnection) Connector.open("radiogram://:100");
        DatagramConnection out = (DatagramConnection) Connector.open("radiogram://" + args[0] + ":100");
        Datagram dg = out.newDatagram(out.getMaximumLength());
        dg.writeUTF(args[1]);
        out.send(dg);
        String reply;
        do {
            in.receive(dg);
            reply = dg.readUTF();
            System.out.println(reply);
        } while (args[1].toLowerCase().endsWith(";accel") && !reply.equals("done"));
    }
}
