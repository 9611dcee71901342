package pe.gob.cytabex.biometric.biometricDevices.system;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pe.gob.cytabex.biometric.biometricDevices.model.BeanDevice;
import pe.gob.cytabex.biometric.biometricDevices.model.BioDevice;
import pe.gob.cytabex.biometric.biometricDevices.util.Utiles;

// Registry hives: -2147483646 = HKEY_LOCAL_MACHINE, -2147483647 = HKEY_CURRENT_USER
public class RegeditController {
	private Utiles utiles;
	
	public RegeditController() {
		utiles = new Utiles();
	}
	
	public BioDevice getDefaultDevice(){
		BioDevice Device = null;
		String BaseDir = null;
		String nameDll = null;
	    String active = null;
	    String device = null;
	    String command = null;
	    String name = null;
	    
		try {
			System.out.println("INI... getDefaultDevice()");
			
			nameDll = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices\\1", "command");
			if(nameDll != null){
				BaseDir = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices", "BaseDir");
				if(BaseDir != null){
					String pathRegistry;
					if(isOsX86())
						pathRegistry = "SOFTWARE\\Reniec\\BioDevices";
					else
						pathRegistry = "SOFTWARE\\Wow6432Node\\Reniec\\BioDevices";
					
					active  = WinRegedit.readString(-2147483647,  pathRegistry, "Active");
					if(active == null){
						System.out.println("se creara el parametro 'Active' en HKEY_CURRENT_USER, Reniec\\BioDevices");
						WinRegedit.createKey(-2147483647, pathRegistry);
						WinRegedit.writeStringValue(-2147483647, pathRegistry, "Active", "0");
						
						active  = WinRegedit.readString(-2147483647,  pathRegistry, "Active");						
						if(active != null)
							System.out.println("se logro crear el parametro 'Active' en HKEY_CURRENT_USER");
						else
							System.err.println("parametro 'Active' en HKEY_CURRENT_USER no se ha logrado crear en Reniec\\BioDevices");
					}
					
					if(active != null){						
						if(active.equalsIgnoreCase("0")){
							System.out.println("huellero : NO_SELECCIONADO");
							device = "NO_SELECCIONADO";
							Device = new BioDevice(device, command, nameDll, BaseDir, Integer.parseInt(active));
						}
						else{
							device = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices\\" + active, "device");
							if(device != null){
								System.out.println("huellero : " + device);
								
								command = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices\\" + active, "command");
								if(command != null){
									System.out.println("direccion : " + command);
									name = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices\\" + active, "name");
									if(name != null)
										Device = new BioDevice(device, command, nameDll, BaseDir, Integer.parseInt(active), name);
									else
										System.err.println("parametro 'name' no encontrado en Reniec\\BioDevices\\" + active);
								}
								else
									System.err.println("parametro 'command' no encontrado en Reniec\\BioDevices\\" + active);
							}
							else
								System.err.println("parametro 'device' no encontrado en Reniec\\BioDevices\\" + active);
						}
					}
				}				
				else
					System.err.println("parametro 'BaseDir' no encontrado en Reniec\\BioDevices");
			}
			else
				System.err.println("parametro 'command' no encontrado en Reniec\\BioDevices\\1");			
		} catch (Exception ex) {
			System.err.println("error en el proceso: getDefaultDevice()");
			System.err.println("No es posible obtener la configuracion del huellero establecido por defecto, por favor " +
					"vuelva a ejecutar el Instalador de Componentes de Captura - RENIEC.");
			ex.printStackTrace();
		} finally{
			System.out.println("FIN... getDefaultDevice()");
		}
		return Device;
	}
	
	public boolean setDefaultDevice(BeanDevice sensorBiometrico){
		boolean retval = false;
		try {
			System.out.println("INI... setDefaultDevice() : " + sensorBiometrico.getDevice());
			String active = String.valueOf(sensorBiometrico.getIdRegistry());
			String pathRegistry;
			if(isOsX86())
				pathRegistry = "SOFTWARE\\Reniec\\BioDevices";
			else
				pathRegistry = "SOFTWARE\\Wow6432Node\\Reniec\\BioDevices";
			
			WinRegedit.createKey(-2147483647, pathRegistry);
			WinRegedit.writeStringValue(-2147483647, pathRegistry, "Active", active);
						
			String comprobar  = WinRegedit.readString(-2147483647,  pathRegistry, "Active");
			
			if(comprobar != null){
				System.out.println("codigo de huellero obtenido para comprobar : " + comprobar);
				if(comprobar.equalsIgnoreCase(active))
					retval = true;
				else
					System.err.println("parametro 'Active' en HKEY_CURRENT_USER no se establecio correctamente " +
							"con valor enviado en Reniec\\BioDevices");
			}
			else
				System.err.println("parametro 'Active' en HKEY_CURRENT_USER se establecio NULL en Reniec\\BioDevices");
			
		} catch (Exception ex) {
			System.err.println("error en el proceso : setDefaultDevice()");
			System.err.println("No es posible establecer la configuracion del huellero por defecto, por " +
					"favor vuelva a ejecutar el Instalador de Componentes de Captura - RENIEC.");
			
			ex.printStackTrace();
		}finally{
			System.out.println("INI... setDefaultDevice() : " + retval);
		}
		return retval;
	}
	
	// Registry view flags: 256 = KEY_WOW64_64KEY, 512 = KEY_WOW64_32KEY
	private boolean isOsX86(){
		System.out.println("INI... isOsX86()");
		boolean retval = false;
		String retvalue;
		
		if(SystemOS.getIntance().getNameOS().equalsIgnoreCase("Windows")){
			try {
				retvalue = WinRegistry.readString(-2147483646, 
						"SOFTWARE\\Reniec\\BioDevices", "BaseDir", 256);				
				if(retvalue != null)
					retval = false;
				else{
					retvalue = WinRegistry.readString(-2147483646, 
							"SOFTWARE\\Wow6432Node\\Reniec\\BioDevices", "BaseDir", 256);					
					if(retvalue != null)
						retval = false;
					else{
						retvalue = WinRegistry.readString(-2147483646, 
								"SOFTWARE\\Reniec\\BioDevices", "BaseDir", 512);
						
						if(retvalue != null)
							retval = true;
					}
				}				
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}else		
			System.err.println("Sistema Operativo no soportado : " + SystemOS.getIntance().getNameOS());
		
		System.out.println("FIN... isOsX86() : " + retval);
		return retval;
	}
	
	public boolean isJavaX86(){
		String actualJava = System.getProperty("os.arch");
		System.out.println("isJavaX86: " + actualJava);
		if(actualJava.equalsIgnoreCase("x86"))
			return true;
		else 
			return false;
	}
	
	public boolean isJavaVersionValid(){
		String actualJava = System.getProperty("java.specification.version");
		System.out.println("isJavaVersionValid:  " + actualJava);
		double versionJava = Double.parseDouble(actualJava);
		
	    if (versionJava > 1.6) 
	        return true;
	    else
	    	return false;
	}
	
	public boolean isOSValid(){
		return SystemOS.getIntance().isOSValid();
	}
	
	public boolean isSoftwareIsInstall(){
		boolean retval = false;
		try {
			System.out.println("INI... isSoftwareIsInstall()");			
			
			List dateRegedit = WinRegedit.readStringSubKeys(-2147483646,  "SOFTWARE\\Reniec");
			if(dateRegedit != null){				
				if(dateRegedit.size() == 1){										
					if(((String)dateRegedit.get(0)).equalsIgnoreCase("BioDevices"))
						retval = true;
					else
						System.out.println("La clave de registro RENIEC no contiene la clave BioDevices");
				}
				else
					System.out.println("La clave de registro RENIEC esta vacio");
			}
			else
				System.out.println("No se encontro clave de registro RENIEC");			
			
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}finally{
			System.out.println("FIN... isSoftwareIsInstall() : " + retval);
		}
		return retval;
	}
	
	public boolean isValidSoftwareInstall(){
		boolean retval = false;
		try {
			System.out.println("INI... isValidSoftwareInstall()");
			
			List dateRegedit = WinRegedit.readStringSubKeys(-2147483646,  "SOFTWARE\\Reniec");
			if(dateRegedit != null){				
				if(dateRegedit.size() == 1){										
					if(((String)dateRegedit.get(0)).equalsIgnoreCase("BioDevices")){
						String active  = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices", "Active");
				    	String baseDir = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices", "BaseDir");
				    	String date = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices", "Date");
				    	String version = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices", "versión");
				    	
				    	if(active != null && baseDir != null && date != null && version != null){
				    		List devices = WinRegedit.readStringSubKeys(-2147483646,  "SOFTWARE\\Reniec\\BioDevices");
				    		if(devices != null){
				    			if(devices.size() > 4){
				    				int numDeviceOk = 0;
				    				for (Object device : devices) {
				    					String command = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices\\" + device.toString(), "command");
				    					String name = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices\\" + device.toString(), "name");
				    					String dev = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices\\" + device.toString(), "device");
				    					
				    					if(command != null && name != null && dev != null){
				    						numDeviceOk++;
				    					}else
				    						System.out.println("Los valores de la clave del huellero " + device.toString() + " no esta completo");
									}
				    				
				    				if(numDeviceOk == devices.size()){
				    					System.out.println("Todos los dispositivos encontrados correctamente en el registro");
				    					retval = true;
				    				}
				    				else
				    					System.out.println("No se encontro todos los dispositivos en el registro");				    				
				    			}
				    			else
				    				System.out.println("Se encontro pocos registros de los Dispositivos en BioDevices");
				    		}	
				    		else
				    			System.out.println("No se encontro ningun registro de los Dispositivos en BioDevices");				    		
				    	}
				    	else
				    		System.out.println("La clave de registro BioDevices no todos los valores requeridos");
					}
					else
						System.out.println("La clave de registro RENIEC no contiene la clave BioDevices");
				}
				else
					System.out.println("La clave de registro RENIEC esta vacio");
			}
			else
				System.out.println("No se encontro clave de registro RENIEC");
			
			 try {
				 System.out.println("Verificando que exista la libreria bcprov-jdk16-1.46.jar");
				 Class.forName("org.bouncycastle.asn1.DEREncodable");
				 retval = true;
				 } catch (ClassNotFoundException e) {
				     e.printStackTrace();
				 retval = false;
				 } catch (NoClassDefFoundError e) {
					 e.printStackTrace();
				 retval = false;
	             }
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}finally{
			System.out.println("FIN... isValidSoftwareInstall() : " + retval);
		}
		return retval;
	}

	public boolean isDeviceByDefault(){
		boolean retval = false;
		try {
			System.out.println("INI... isDeviceByDefault()");	
			String active = null;
			
			String pathRegistry;
			if(isOsX86())
				pathRegistry = "SOFTWARE\\Reniec\\BioDevices";
			else
				pathRegistry = "SOFTWARE\\Wow6432Node\\Reniec\\BioDevices";
			
			active  = WinRegedit.readString(-2147483647,  pathRegistry, "Active");
			if(active != null){						
				if(active.equalsIgnoreCase("0"))
					retval = true;
				else
					System.out.println("Huellero por defecto no es DEFAULT");
			}
			else
				System.out.println("No se encontro value Active en BioDevices");
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}finally{
			System.out.println("FIN... isDeviceByDefault() : " + retval);
		}
		
		return retval;
	}
	
	public boolean isExistResourceInPc(){
		boolean retval = false;
		try {
			System.out.println("INI... isExistResourceInPc()");			
			
			List dateRegedit = WinRegedit.readStringSubKeys(-2147483646,  "SOFTWARE\\Reniec");
			if(dateRegedit != null){				
				if(dateRegedit.size() == 1){										
					if(((String)dateRegedit.get(0)).equalsIgnoreCase("BioDevices")){
						String active  = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices", "Active");
				    	String baseDir = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices", "BaseDir");
				    	String date = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices", "Date");
				    	String version = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices", "versión");
				    	
				    	if(active != null && baseDir != null && date != null && version != null){
				    		if(utiles.isExisteFile(baseDir)){
					    		List devices = WinRegedit.readStringSubKeys(-2147483646,  "SOFTWARE\\Reniec\\BioDevices");
					    		if(devices != null){
					    			if(devices.size() > 4){
					    				int numDeviceOk = 0;
					    				for (Object device : devices) {
					    					String command = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices\\" + device.toString(), "command");
					    					String name = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices\\" + device.toString(), "name");
					    					
					    					if(command != null && name != null){
					    						if(utiles.isExisteFile(baseDir + command))
					    							numDeviceOk++;
					    						else
					    							System.out.println("No se encontro el DLL : " + baseDir + command);
					    					}else
					    						System.out.println("Los valores de la clave del huellero " + devices + " no esta completo");
										}
					    				
					    				if(numDeviceOk == devices.size()){
					    					System.out.println("Todos los dispositivos encontrados correctamente en la PC");
					    					retval = true;
					    				}
					    				else
					    					System.out.println("No se ha encontrados todos los componentes en la PC");
					    			}
					    			else
					    				System.out.println("Se encontro pocos registros de los Dispositivos en BioDevices");
					    		}	
					    		else
					    			System.out.println("No se encontro ningun registro de los Dispositivos en BioDevices");
				    		}
				    		else
				    			System.out.println("No se encontro el directorio : " + baseDir);
				    	}
				    	else
				    		System.out.println("La clave de registro BioDevices no todos los valores requeridos");
					}
					else
						System.out.println("La clave de registro RENIEC no contiene la clave BioDevices");
				}
				else
					System.out.println("La clave de registro RENIEC esta vacio");
			}
			else
				System.out.println("No se encontro clave de registro RENIEC");
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}finally{
			System.out.println("FIN... isExistResourceInPc() : " + retval);
		}
		return retval;
	}
	
	public BeanDevice[] getAllDevices(){
		BeanDevice[] devices = null;
		try {
			System.out.println("INI... getAllDevices()");	
			 List<String> listaDevice = WinRegedit.readStringSubKeys(-2147483646, "SOFTWARE\\Reniec\\BioDevices");
			 if(listaDevice != null){
				 List<String> listaDeviceMerge = new ArrayList<String>();
				 String value;
				 // Keys "1" and "2" are not selectable devices
				 for (Iterator<String> iter = listaDevice.listIterator(); iter.hasNext(); ) {					 
					value = iter.next();
					if(value.equalsIgnoreCase("1"))
						iter.remove();
					else if(value.equalsIgnoreCase("2"))
						iter.remove();
					else
						listaDeviceMerge.add(value);					
				}
				 
				 devices = new BeanDevice[listaDeviceMerge.size()];
				 int numDeviceOk = 0;
				 String baseDir = WinRegedit.readString(-2147483646, "SOFTWARE\\Reniec\\BioDevices", "BaseDir");
				 
					for(Object device : listaDeviceMerge){
						String command = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices\\" + device.toString(), "command");
						String deviceName = WinRegedit.readString(-2147483646,  "SOFTWARE\\Reniec\\BioDevices\\" + device.toString(), "device");					    					
						if(command != null && deviceName != null){
							if(utiles.isExisteFile(baseDir + command)){
								devices[numDeviceOk] = new BeanDevice(Integer.parseInt(device.toString()), deviceName, command);
								numDeviceOk++;
							}
							else
								System.out.println("No se encontro el DLL : " + baseDir + command);
						}else
							System.out.println("Los valores de la clave del huellero " + listaDevice + " no esta completo");
					}
				    
				    if(numDeviceOk == listaDeviceMerge.size()){
				    	System.out.println("Todos los dispositivos encontrados correctamente en la PC");
				    }
				    else
				    	System.out.println("No se ha encontrados todos los componentes en la PC");
			 }
			 else
				 System.out.println("No se encontro ningun registro de los Dispositivos en BioDevices");
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}finally{
			System.out.println("FIN... getAllDevices()");
		}		
		
		return devices;
	}
}
