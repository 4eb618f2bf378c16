// Starts the stand-ins of the app's server (FlowsServer) and of the MiFi hotspot (MifiServer) on 127.0.0.1.
package stubs.server;

import java.nio.file.Paths;

public class Main {

    /** Arguments: serverPort mifiPort [versionNum file], e.g. 8080 8081 v1.7 target/flows.apk. */
    public static void main(String[] args) throws Exception {
        FlowsServer flows = FlowsServer.start(Integer.parseInt(args[0]));
        if (args.length > 3) {
            flows.offerVersion(args[2], Paths.get(args[3]));
        }
        MifiServer mifi = MifiServer.start(Integer.parseInt(args[1]));
        System.out.println("server: https://127.0.0.1:" + flows.port() + "/llb/  hotspot: http://127.0.0.1:" + mifi.port() + "/goform/");
    }
}
