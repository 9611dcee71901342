/*
 * Stand-in for the two SOAP servers the applet talks to: publishes on 127.0.0.1
 * the Biometrico stand-in (SUCAMEC, BiometricoStub) and the BioService stand-in
 * (AFIS, BioServiceStub) with JAX-WS, prints one line per endpoint with its WSDL
 * address and stays up until killed.
 *
 * Use: java stubs.Servers [biometricoPort [bioServicePort [enrolledFile]]]
 * Defaults: 18080, 18081 and stubs/enrolled.properties (or the system property
 * enrolled.file), paths relative to the project root.
 */
package stubs;

import javax.xml.ws.Endpoint;

public class Servers {

    public static void main(String[] args) throws Exception {
        int biometricoPort = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        int bioServicePort = args.length > 1 ? Integer.parseInt(args[1]) : 18081;
        String file = args.length > 2 ? args[2] : System.getProperty("enrolled.file", "stubs/enrolled.properties");

        EnrolledPrints enrolled = new EnrolledPrints(file);
        String biometrico = "http://127.0.0.1:" + biometricoPort + "/Biometrico";
        String bioService = "http://127.0.0.1:" + bioServicePort + "/BioService";
        Endpoint.publish(biometrico, new BiometricoStub(enrolled));
        Endpoint.publish(bioService, new BioServiceStub(enrolled));
        System.out.println("Biometrico: " + biometrico + "?wsdl");
        System.out.println("BioService: " + bioService + "?wsdl");
        // el servidor HTTP de los endpoints mantiene vivo el proceso
    }
}
