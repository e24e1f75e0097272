/*
 * Checks how ConfigLoader turns a scanned QR payload into a ServerConfig. Each test builds JSON,
 * scrambles it the way the payload is carried, and parses it with the default provider. The "t"
 * field picks the layout (ppk, iktc or pult), and the assertions fix which server and web entries
 * survive and which port type each server gets. scramble is public so the UI tests can build real
 * payloads with it too.
 */
package app.tunnel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.tunnel.config.ServerConfig.ServerEntry;
import app.tunnel.config.ServerConfig.ServerEntry.PortType.AutoPort;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;

/** The server config that a QR code carries: scrambled JSON, one layout per "t". */
public class ConfigParserTest {

    /** The QR payload as the server writes it: every non-zero UTF-8 byte shifted down by 8. */
    public static String scramble(String json) {
        // Bytes are shifted, not chars, so a multi-byte UTF-8 character is changed byte by byte
        // and zero bytes stay zero; for example '{' (0x7B) becomes 0x73.
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != 0) {
                bytes[i] = (byte) (bytes[i] - 8);
            }
        }
        // ISO-8859-1 maps each byte to one char of the same value, so the shifted bytes survive as
        // they are, even ones that no longer form valid UTF-8.
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    private static ServerConfig parse(String json) {
        return ConfigLoader.parse(ConfigProvider.DefaultProvider.instance, scramble(json));
    }

    @Test
    public void ppkServersTakeTheirPortTypeFromCodeAndMode() {
        // Code 27 maps to IktcPort, 25 to ITabPort, and code 0 with m 36 to AutoPort over TCP.
        // d.example has no "c" and keeps MissingPort. e.example, with a non-numeric port, and
        // f.example, with code 0 and no "m", are both absent from the expected list.
        ServerConfig config = parse("{\"t\":\"ppk\",\"u\":\"1234\",\"k\":\"key\",\"s\":["
                + "{\"h\":\"a.example\",\"p\":5000,\"c\":27},"
                + "{\"h\":\"b.example\",\"p\":5001,\"c\":25},"
                + "{\"h\":\"c.example\",\"p\":5002,\"c\":0,\"m\":36},"
                + "{\"h\":\"d.example\",\"p\":5003},"
                + "{\"h\":\"e.example\",\"p\":\"80a\",\"c\":27},"
                + "{\"h\":\"f.example\",\"p\":5005,\"c\":0}]}");
        assertEquals(new ServerConfig.PpkConfig("1234", "key", List.of(
                new ServerEntry("a.example", 5000, ServerEntry.PortType.IktcPort.instance),
                new ServerEntry("b.example", 5001, ServerEntry.PortType.ITabPort.instance),
                new ServerEntry("c.example", 5002, new AutoPort(AutoPort.Protocol.TCP)),
                new ServerEntry("d.example", 5003, ServerEntry.PortType.MissingPort.instance))), config);
    }

    @Test
    public void iktcLayoutForcesEveryServerToIktc() {
        // Under the iktc layout the per-server code is ignored: c 25, which gives ITabPort under
        // ppk, gives IktcPort here, and u stays a string.
        ServerConfig.IktcConfig config = (ServerConfig.IktcConfig) parse(
                "{\"t\":\"iktc\",\"u\":\"77\",\"k\":\"k\",\"s\":[{\"h\":\"x\",\"p\":1,\"c\":25}]}");
        assertEquals("77", config.getDeviceUid());
        assertEquals(List.of(new ServerEntry("x", 1, ServerEntry.PortType.IktcPort.instance)), config.getServers());
    }

    @Test
    public void pultLayoutKeepsServersAndDropsWebEntriesWithoutUrl() {
        ServerConfig.PultConfig config = (ServerConfig.PultConfig) parse(
                "{\"t\":\"pult\",\"s\":[{\"h\":\"x\",\"p\":2,\"m\":35}],\"w\":[{\"mu\":\"https://w.example\"},{\"x\":1},3]}");
        assertEquals(List.of(new ServerEntry("x", 2, new AutoPort(AutoPort.Protocol.UDP))), config.getCsServers());
        // Counts ExternalLink instances in toString: one occurrence splits the text into two
        // parts, so the count is 2 - 1 = 1.
        assertEquals(1, config.toString().split("ExternalLink@").length - 1);
    }

    @Test
    public void contentThatIsNotAConfigIsRefused() {
        // The same kind of JSON left unscrambled yields null, so parsing depends on the shift
        // having been applied.
        assertNull(ConfigLoader.parse(ConfigProvider.DefaultProvider.instance, "{\"t\":\"ppk\"}"));
        // A scrambled array and an object without "t" also give null, while an object with an
        // unrecognised "t" gives the shared UnknownConfig instance rather than null.
        assertNull(parse("[1,2]"));
        assertNull(parse("{\"u\":\"1\"}"));
        assertSame(ServerConfig.UnknownConfig.instance, parse("{\"t\":\"other\"}"));
    }
}
