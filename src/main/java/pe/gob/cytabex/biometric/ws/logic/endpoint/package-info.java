/**
 * Sets the default XML namespace for JAXB types and elements in this package.
 */
@XmlSchema(namespace = "http://pide.sucamec.gob.pe/")
package pe.gob.cytabex.biometric.ws.logic.endpoint;

import javax.xml.bind.annotation.XmlSchema;
