/*
 * Declares the client-side contract for a SOAP service with three operations, each sending one
 * byte array and returning one byte array. Callers get an implementation from
 * BioService_Service.getBioServicePort instead of writing one: the JAX-WS runtime builds a proxy
 * that maps each Java call to the matching operation and its WS-Addressing action. The interface
 * gives the bytes no meaning, so the caller and the remote service must agree on how they are
 * encoded.
 */
package pe.gob.cytabex.biometric.ws.logic.endpoint;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.Action;

/**
 * RPC style sends each operation as an element named after the operation, with the byte array as
 * one part named message and the result as a part named return. Renaming any of these breaks the
 * match with the service description.
 */
@WebService(targetNamespace = "http://endpoint.logic.ws.biometric.cytabex.gob.pe/", name = "BioService")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface BioService {


    /**
     * 
     * @param message
     * @return
     *     returns byte[]
     */
    @WebMethod(operationName = "establishConnection")
    @WebResult(partName = "return")
    @Action(input = "http://endpoint.logic.ws.biometric.cytabex.gob.pe/BioService/establishConnectionRequest", output = "http://endpoint.logic.ws.biometric.cytabex.gob.pe/BioService/establishConnectionResponse")
    public byte[] establishConnection(
        @WebParam(name = "message", partName = "message")
        byte[] message);

    /**
     * 
     * @param message
     * @return
     *     returns byte[]
     */
    @WebMethod(operationName = "verifyFingerprint")
    @WebResult(partName = "return")
    @Action(input = "http://endpoint.logic.ws.biometric.cytabex.gob.pe/BioService/verifyFingerprintRequest", output = "http://endpoint.logic.ws.biometric.cytabex.gob.pe/BioService/verifyFingerprintResponse")
    public byte[] verifyFingerprint(
        @WebParam(name = "message", partName = "message")
        byte[] message);

    /**
     * 
     * @param message
     * @return
     *     returns byte[]
     */
    @WebMethod(operationName = "getResponseVerifying")
    @WebResult(partName = "return")
    @Action(input = "http://endpoint.logic.ws.biometric.cytabex.gob.pe/BioService/getResponseVerifyingRequest", output = "http://endpoint.logic.ws.biometric.cytabex.gob.pe/BioService/getResponseVerifyingResponse")
    public byte[] getResponseVerifying(
        @WebParam(name = "message", partName = "message")
        byte[] message);

}
