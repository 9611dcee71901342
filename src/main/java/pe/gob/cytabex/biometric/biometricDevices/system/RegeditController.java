/*
 * Reads and writes the Windows registry settings that describe installed fingerprint-reader
 * components, using the WinRegedit and WinRegistry helpers. Machine-wide data sits under
 * HKEY_LOCAL_MACHINE SOFTWARE\Reniec\BioDevices: BaseDir, Date, Versión and numbered subkeys that
 * each hold device, command and name values. The per-user choice is the Active value under
 * HKEY_CURRENT_USER, in a key path picked by isOsX86. getDefaultDevice and isDeviceByDefault read
 * that choice and setDefaultDevice writes it and reads it back, while the is* checks and
 * getAllDevices walk the subkeys and, through Utiles, test that BaseDir and each command file
 * exist on disk. Problems are mostly reported on the console and signalled by returning null,
 * false or -1.
 */
package pe.gob.cytabex.biometric.biometricDevices.system;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import pe.gob.cytabex.biometric.biometricDevices.model.BeanDevice;
import pe.gob.cytabex.biometric.biometricDevices.model.BioDevice;
import pe.gob.cytabex.biometric.biometricDevices.util.Utiles;

public class RegeditController {

	/**
	 * Shared helper used only for the file-existence checks in isExistResourceInPc and
	 * getAllDevices.
	 */
	private Utiles utiles = new Utiles();
	
	/**
	 * Obtener el objeto BioDevice que contiene los datos del
	 * DEVICE configurado por defecto en el registro de
	 * Windows como sensor de lectura de huella y 
 	 * otros datos importantes
	 * 
	 * Si no encuentra el uno de los dato necesarios 
	 * para la lectura de la huella 
	 * devolvera NULL
	 * 
	 * @return BioDevice
	 */
	public BioDevice getDefaultDevice(){
		// Stays null unless a complete set of values is found or Active is "0", so a null result
		// means a required value was missing or an exception was caught below.
		BioDevice bioDevice = null;
		String baseDir = null;
		String nameDll = null;
		
		String active = null;
		
		String device = null;
		String command = null;
		String name = null;
		
		try{
			System.out.println("INI... getDefaultDevice()");
			
			// The command of subkey 1 is read first and becomes the nameDll passed to every
			// BioDevice built here. If it is absent, nothing else is read and the method returns
			// null.
			nameDll = WinRegedit.readString(
					WinRegistry.HKEY_LOCAL_MACHINE,
					"SOFTWARE\\Reniec\\BioDevices\\1",
					"command");
			
			if(nameDll != null){
				baseDir = WinRegedit.readString(
						WinRegistry.HKEY_LOCAL_MACHINE,
						"SOFTWARE\\Reniec\\BioDevices",
						"BaseDir");
				
				if(baseDir != null){
				
					String keyChain = null;
					
					// The HKEY_CURRENT_USER path depends on isOsX86: the plain path when it
					// returns true, the Wow6432Node path otherwise. setDefaultDevice and
					// isDeviceByDefault make the same choice, so all three see the same Active
					// value.
					if(isOsX86()){
						keyChain = "SOFTWARE\\Reniec\\BioDevices";
					}else{
						keyChain = "SOFTWARE\\Wow6432Node\\Reniec\\BioDevices";
					}
					
					active = WinRegedit.readString(
							WinRegistry.HKEY_CURRENT_USER,
							keyChain,
							"Active");
					
					// A user with no Active value yet gets the key created and Active written as
					// "0" (no reader chosen), then read back to confirm. If the read still gives
					// null, the later checks are skipped and null is returned.
					if(active == null){
						//aqui hay que crearlo... porque no existe para ese usuario en particular
						System.out.println("se creara el parametro 'Active' en HKEY_CURRENT_USER, Reniec\\BioDevices");
						WinRegedit.createKey(WinRegistry.HKEY_CURRENT_USER, keyChain);
						WinRegedit.writeStringValue(WinRegistry.HKEY_CURRENT_USER, keyChain, "Active", "0");
						
						active = WinRegedit.readString(
								WinRegistry.HKEY_CURRENT_USER,
								keyChain,
								"Active");
						if(active != null){
							System.out.println("se logro crear el parametro 'Active' en HKEY_CURRENT_USER");
						}else{
							System.err.println("parametro 'Active' en HKEY_CURRENT_USER no se ha logrado crear en Reniec\\BioDevices");
						}
					}
					
					if(active != null){
						// The "0" case builds a BioDevice named NO_SELECCIONADO without reading
						// any numbered subkey, so its command argument is still null here.
						if(active.equalsIgnoreCase("0")){
							System.out.println("huellero : NO_SELECCIONADO");
							device = "NO_SELECCIONADO";
							bioDevice = new BioDevice(device, command, nameDll, baseDir, Integer.parseInt(active));
						}else{
							// Any other Active value is used directly as a subkey name. For
							// example, Active "3" reads device, command and name from
							// SOFTWARE\Reniec\BioDevices\3, and each missing value stops the chain
							// with an error message and a null result.
							device = WinRegedit.readString(
									WinRegistry.HKEY_LOCAL_MACHINE,
									"SOFTWARE\\Reniec\\BioDevices\\"+active,
									"device");
							
							if(device != null){
								System.out.println("huellero : "+device);
								command = WinRegedit.readString(
										WinRegistry.HKEY_LOCAL_MACHINE,
										"SOFTWARE\\Reniec\\BioDevices\\"+active,
										"command");
								
								if(command!=null){
									System.out.println("direccion : "+command);
									
									name = WinRegedit.readString(
											WinRegistry.HKEY_LOCAL_MACHINE,
											"SOFTWARE\\Reniec\\BioDevices\\"+active,
											"name");
									
									// Integer.parseInt(active) throws NumberFormatException for a
									// non-numeric Active. The catch below turns that into a null
									// result, because the assignment never happens.
									if(name != null){
										//se puede instanciar
										bioDevice = new BioDevice(device, command, 
												nameDll, baseDir, Integer.parseInt(active), name);
									}else{
										System.err.println("parametro 'name' no encontrado en Reniec\\BioDevices\\"+active);
									}
								}else{
									System.err.println("parametro 'command' no encontrado en Reniec\\BioDevices\\"+active);
								}
							}else{
								System.err.println("parametro 'device' no encontrado en Reniec\\BioDevices\\"+active);
							}
						}
					}
				}else{
					System.err.println("parametro 'BaseDir' no encontrado en Reniec\\BioDevices");
				}
			}else{
				System.err.println("parametro 'command' no encontrado en Reniec\\BioDevices\\1");
			}
		}catch(Exception ex){
			// Catches every Exception, including parse and registry failures, so callers only ever
			// see a null return, never a thrown error.
			System.err.println("error en el proceso : getDefaultDevice()");
			System.err.println("No es posible obtener la configuracion del huellero "+
				"establecido por defecto, por favor vuelva a ejecutar el Instalador de Componentes "+
				"de Captura - RENIEC.");
			ex.printStackTrace();
		}finally{
			System.out.println("FIN... getDefaultDevice()");
		}
		
		return bioDevice;
	}
	
	/**
	 * Establecer el DEVICE por defecto
	 * para leer la HUELLA
	 * 
	 * @param sensorBiometrico BeanDevice
	 * @return
	 * 			TRUE: si el DEVICE se ha establecido correctamente
	 * 			FALSE: si el DEVICE NO se ha establecido correctamente
	 */
	public boolean setDefaultDevice(BeanDevice sensorBiometrico){
		
		boolean retval = false;
		
		try{
			// A null sensorBiometrico throws NullPointerException here. The catch below turns it
			// into a false result without touching the registry.
			System.out.println("INI... setDefaultDevice() : "+sensorBiometrico.getDevice());
			
			// The registry id is stored as text, e.g. id 3 becomes "3", which getDefaultDevice
			// later uses as the subkey name under BioDevices.
			String setValue = String.valueOf(sensorBiometrico.getIdRegistry());
			
			String keyChain = null;
			
			if(isOsX86()){
				keyChain = "SOFTWARE\\Reniec\\BioDevices";
			}else{
				keyChain = "SOFTWARE\\Wow6432Node\\Reniec\\BioDevices";
			}

			// The key is created before the write so that the first selection for a user has a key
			// to hold Active. The value is then read back rather than trusting the write.
			WinRegedit.createKey(WinRegistry.HKEY_CURRENT_USER, keyChain);
			WinRegedit.writeStringValue(WinRegistry.HKEY_CURRENT_USER,
				  keyChain,"Active", setValue);
			
			String active = null;
			
			active = WinRegedit.readString(
					WinRegistry.HKEY_CURRENT_USER,
					keyChain,
					"Active");
			
			if(active != null){
				System.out.println("codigo de huellero obtenido para comprobar : "+active);
				// Success requires the read-back value to equal the written one, ignoring case. A
				// different value or a null read leaves retval false.
				if(active.equalsIgnoreCase(setValue)){
					//se marco como activo
					retval = true;
				}else{
					System.err.println("parametro 'Active' en HKEY_CURRENT_USER no se establecio correctamente "+
						"con valor enviado en Reniec\\BioDevices");
				}
			}else{
				System.err.println("parametro 'Active' en HKEY_CURRENT_USER se establecio NULL en Reniec\\BioDevices");
			}
		}catch(Exception ex){
			System.err.println("error en el proceso : setDefaultDevice()");
			System.err.println("No es posible establecer la configuracion del huellero "+
			"por defecto, por favor vuelva a ejecutar el Instalador de Componentes "+
			"de Captura - RENIEC.");
			ex.printStackTrace();
		}finally{
			System.out.println("INI... setDefaultDevice() : "+retval);
		}
		
		return retval;
	}
	
	/**
	 * Chooses which HKEY_CURRENT_USER path the other methods use. BaseDir is probed in the 64-bit
	 * view at the plain path, then at the Wow6432Node path; a hit at either gives false. Only when
	 * both miss and the 32-bit view finds it at the plain path does it return true. Non-Windows
	 * systems, a miss everywhere, and the three caught reflection exceptions all give false. The
	 * registry is read again on every call.
	 */
	private boolean isOsX86(){
		System.out.println("INI... isOsX86()");
		
		boolean retval = false;
		
		// The name comes from the SystemOS singleton, which gives "Windows" whenever os.name
		// contains "win".
		if(SystemOS.getIntance().getNameOS().equalsIgnoreCase("Windows")){
		
			String retvalue = null;
			try {
				retvalue = WinRegistry.readString(
				        WinRegistry.HKEY_LOCAL_MACHINE,
				        "SOFTWARE\\Reniec\\BioDevices",
				        "BaseDir", WinRegistry.KEY_WOW64_64KEY);
				if(retvalue != null){
					//se encontro
					retval = false;
				}else{
					
					retvalue = WinRegistry.readString(
					        WinRegistry.HKEY_LOCAL_MACHINE,
					        "SOFTWARE\\Wow6432Node\\Reniec\\BioDevices",
					        "BaseDir", WinRegistry.KEY_WOW64_64KEY);
					if(retvalue != null){
						//se encontro
						retval = false;
					}else{
						
						retvalue = WinRegistry.readString(
						        WinRegistry.HKEY_LOCAL_MACHINE,
						        "SOFTWARE\\Reniec\\BioDevices",
						        "BaseDir", WinRegistry.KEY_WOW64_32KEY);
						if(retvalue != null){
							//se encontro
							retval = true;
						}
					}
				}
			} catch (IllegalArgumentException ex) {
			} catch (IllegalAccessException ex) {
			} catch (InvocationTargetException ex) {
			}
			
		}else{
			System.err.println("Sistema Operativo no soportado : "
					+SystemOS.getIntance().getNameOS());
		}
		
		System.out.println("FIN... isOsX86() : "+retval);
		
		return retval;
	}
	
	/**
	 * Codigo para validar si la maquina
	 * que ejecuta java es X86 o diferente
	 * 
	 * @return
	 */
	public boolean isJavaX86(){
		System.out.println("isJavaX86:  "+System.getProperty("os.arch"));
		
		// Only the exact value x86, ignoring case, gives true. Values such as amd64 give false.
		if(System.getProperty("os.arch").equalsIgnoreCase("x86")){
			return true;
		}
		
		return false;
	}
	
	public boolean isJavaVersionValid(){
		System.out.println("isJavaVersionValid:  "+System.getProperty("java.specification.version"));
		
		// Parsed as a double, so "1.8" gives 1.8 and passes, "11" gives 11.0 and passes, and "1.4"
		// fails. A value that is not a plain number throws NumberFormatException, which is not
		// caught here.
		double versionJava = Double.parseDouble(System.getProperty("java.specification.version"));
		
		if(versionJava >= 1.5){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Devuelve si el SO que 
	 * tiene la PC es valida
	 * 
	 * @return isOSValid
	 * 		siempre TRUE
	 */
	public boolean isOSValid(){
		
		// SystemOS.isOSValid prints os.name and returns true on every platform.
		return SystemOS.getIntance().isOSValid();
	}
	
	/**
	 * Metodo para verificar si en el Registry de Windows,
	 * exiten ls claves necesarias para iniciar los buscar los
	 * sensores biometricos
	 * 
	 * clave a revisar son:
	 * HKEY_LOCAL_MACHINE\SOFTWARE\Reniec\BioDevices
	 * 
	 * @return isSoftwareIsInstall
	 * 		TRUE si encuentra registro de componentes en el sistema
	 * 		FALSE otro caso
	 */
	public boolean isSoftwareIsInstall(){
		
		boolean retval = false;

		try{
			System.out.println("INI... isSoftwareIsInstall()");
			
			// Lists the subkey names under SOFTWARE\Reniec. The result is true only when there is
			// exactly one subkey and it is named BioDevices, ignoring case. Two subkeys give false
			// even if one of them is BioDevices, and a null list gives false.
			List<String> dateRegedit = WinRegedit.readStringSubKeys(
					WinRegistry.HKEY_LOCAL_MACHINE,
					"SOFTWARE\\Reniec");
			
			if(dateRegedit != null){
				//contiene : parametro o clave 
				if(dateRegedit.size() == 1){
					//true si la clave de registro RENIEC
					//contiene SOLO parametro BioDevices
					if(dateRegedit.get(0).equalsIgnoreCase("BioDevices")){
						//encotro el path RENIEC y su clave BioDevices
						retval = true;
					}else{
						System.out.println("La clave de registro RENIEC no contiene la clave BioDevices");
					}
				}else{
					System.out.println("La clave de registro RENIEC esta vacio");
				}
			}else{
				System.out.println("No se encontro clave de registro RENIEC");
			}
		}catch(IllegalArgumentException ex){
		} catch (IllegalAccessException ex) {
		} catch (InvocationTargetException ex) {
		}finally{
			System.out.println("FIN... isSoftwareIsInstall() : "+retval);
		}
		
		return retval;
	}
	
	/**
	 * Metodo para verificar si en el Registry de Windows,
	 * exiten ls claves necesarias para iniciar los buscar los
	 * sensores biometricos, y si esta disponible la
	 * libreria bcprov-jdk16-1.46.jar
	 * 
	 * clave a revisar son:
	 * HKEY_LOCAL_MACHINE\SOFTWARE\Reniec\BioDevices
	 * 
	 * @return isValidSoftwareInstall
	 * 		TRUE si encuentra la libreria bcprov-jdk16-1.46.jar
	 * 		FALSE otro caso
	 */
	public boolean isValidSoftwareInstall(){
		
		boolean retval = false;

		try{
			System.out.println("INI... isValidSoftwareInstall()");
			
			List<String> dateRegedit = WinRegedit.readStringSubKeys(
					WinRegistry.HKEY_LOCAL_MACHINE,
					"SOFTWARE\\Reniec");
			
			if(dateRegedit != null){
				//contiene : parametro o clave 
				if(dateRegedit.size() == 1){
					//true si la clave de registro RENIEC
					//contiene SOLO parametro BioDevices
					if(dateRegedit.get(0).equalsIgnoreCase("BioDevices")){
						//encotro el path RENIEC y su clave BioDevices
						
						//verificar que todos los datos de la clave BioDevices existan
						
						String active = null;
						String baseDir = null;
						String date = null;
						String version = null;
						
						// All four machine-wide values must be present before the subkeys are
						// examined. Any null among them gives false.
						active = WinRegedit.readString(
								WinRegistry.HKEY_LOCAL_MACHINE,
								"SOFTWARE\\Reniec\\BioDevices",
								"Active");
						
						baseDir = WinRegedit.readString(
								WinRegistry.HKEY_LOCAL_MACHINE,
								"SOFTWARE\\Reniec\\BioDevices",
								"BaseDir");
						
						date = WinRegedit.readString(
								WinRegistry.HKEY_LOCAL_MACHINE,
								"SOFTWARE\\Reniec\\BioDevices",
								"Date");
						
						version = WinRegedit.readString(
								WinRegistry.HKEY_LOCAL_MACHINE,
								"SOFTWARE\\Reniec\\BioDevices",
								"Versión");
						
						if(active != null && baseDir != null
								&& date != null && version != null){
						
							List<String> devices = WinRegedit.readStringSubKeys(
									WinRegistry.HKEY_LOCAL_MACHINE,
									"SOFTWARE\\Reniec\\BioDevices");

							if(devices != null){
								//tenemos una lista de devices
								
								if(devices.size() > 4){
									String command = null;
									String name = null;
									String dev = null;
									int numDeviceOk = 0;
									for(String device : devices){
										//recorre los devices registrados
										
										command = WinRegedit.readString(
												WinRegistry.HKEY_LOCAL_MACHINE,
												"SOFTWARE\\Reniec\\BioDevices\\"+device,
												"command");
										
										name = WinRegedit.readString(
												WinRegistry.HKEY_LOCAL_MACHINE,
												"SOFTWARE\\Reniec\\BioDevices\\"+device,
												"name");
										
										dev = WinRegedit.readString(
												WinRegistry.HKEY_LOCAL_MACHINE,
												"SOFTWARE\\Reniec\\BioDevices\\"+device,
												"device");
										
										if(command != null && name != null && dev != null){
											numDeviceOk++;
										}else{
											System.out.println("Los valores de la clave del huellero "
												+device+" no esta completo");
										}
									}
									
									// Every listed subkey must be complete, so a single subkey
									// missing command, name or device leaves the count short and
									// the result false.
									if(numDeviceOk == devices.size()){
										System.out.println("Todos los dispositivos encontrados correctamente en el registro");
										retval = true;
									}else{
										System.out.println("No se encontro todos los dispositivos en el registro");
									}
								}else{
									System.out.println("Se encontro pocos registros de los Dispositivos en BioDevices");
								}
							}else{
								System.out.println("No se encontro ningun registro de los Dispositivos en BioDevices");
							}
						}else{
							System.out.println("La clave de registro BioDevices no todos los valores requeridos");
						}
					}else{
						System.out.println("La clave de registro RENIEC no contiene la clave BioDevices");
					}
				}else{
					System.out.println("La clave de registro RENIEC esta vacio");
				}
			}else{
				System.out.println("No se encontro clave de registro RENIEC");
			}
			
			// Runs after the registry checks whatever their outcome, so it can turn a true into
			// false but never a false into true. It is skipped only when one of the caught
			// reflection exceptions escaped the code above.
			try{
				System.out.println("Verificando que exista la libreria bcprov-jdk16-1.46.jar");
				Class.forName("org.bouncycastle.asn1.DEREncodable");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				retval = false;
		    }catch (java.lang.NoClassDefFoundError e) {
		    	e.printStackTrace();
		        retval = false;
		    }
			
		}catch(IllegalArgumentException ex){
		} catch (IllegalAccessException ex) {
		} catch (InvocationTargetException ex) {
		}finally{
			System.out.println("FIN... isValidSoftwareInstall() : "+retval);
		}
		
		return retval;
	}
	
	/**
	 * Devuelve TRUE si no hay DEVICE seleccionado
	 * por defecto (Active = 0)
	 */
	public boolean isDeviceByDefault(){
		// Unlike getDefaultDevice, this never creates Active. A user without the value gets false,
		// and true comes only from an Active value equal to "0".
		boolean retval = false;

		try{
			System.out.println("INI... isDeviceByDefault()");
			
			String keyChain = null;
			
			if(isOsX86()){
				keyChain = "SOFTWARE\\Reniec\\BioDevices";
			}else{
				keyChain = "SOFTWARE\\Wow6432Node\\Reniec\\BioDevices";
			}
			
			String active = WinRegedit.readString(
					WinRegistry.HKEY_CURRENT_USER,
					keyChain,
					"Active");
			
			if(active != null){
				if(active.equalsIgnoreCase("0")){
					//device por defecto si es NO USO HUELLERO
					retval = true;
				}else{
					System.out.println("Huellero por defecto no es DEFAULT");
				}
			}else{
				System.out.println("No se encontro value Active en BioDevices");
			}
			
		}catch(IllegalArgumentException ex){
			} catch (IllegalAccessException ex) {
			} catch (InvocationTargetException ex) {
			}finally{
			System.out.println("FIN... isDeviceByDefault() : "+retval);
		}
		
		return retval;
	}
	
	/**
	 * verifica si los drivers de los huelleros
	 * existen instalados en la PC
	 * 
	 * retorna TRUE si existe sin complicaciones
	 * retonra FALSE en cualquier otro caso
	 */
	public boolean isExistResourceInPc(){
		boolean retval = false;

		try{
			System.out.println("INI... isExistResourceInPc()");
			
			List<String> dateRegedit = WinRegedit.readStringSubKeys(
					WinRegistry.HKEY_LOCAL_MACHINE,
					"SOFTWARE\\Reniec");
			
			if(dateRegedit != null){
				//contiene : parametro o clave 
				if(dateRegedit.size() == 1){
					//true si la clave de registro RENIEC
					//contiene SOLO parametro BioDevices
					if(dateRegedit.get(0).equalsIgnoreCase("BioDevices")){
						//encotro el path RENIEC y su clave BioDevices
						
						//verificar que todos los datos de la clave BioDevices existan
						
						String active = null;
						String baseDir = null;
						String date = null;
						String version = null;
						
						active = WinRegedit.readString(
								WinRegistry.HKEY_LOCAL_MACHINE,
								"SOFTWARE\\Reniec\\BioDevices",
								"Active");
						
						baseDir = WinRegedit.readString(
								WinRegistry.HKEY_LOCAL_MACHINE,
								"SOFTWARE\\Reniec\\BioDevices",
								"BaseDir");
						
						date = WinRegedit.readString(
								WinRegistry.HKEY_LOCAL_MACHINE,
								"SOFTWARE\\Reniec\\BioDevices",
								"Date");
						
						version = WinRegedit.readString(
								WinRegistry.HKEY_LOCAL_MACHINE,
								"SOFTWARE\\Reniec\\BioDevices",
								"Versión");
						
						if(active != null && baseDir != null
								&& date != null && version != null){
							
							// Goes beyond isValidSoftwareInstall by requiring BaseDir to exist on
							// disk, and later each subkey's command file. The Bouncy Castle class
							// check is not done here.
							if(utiles.isExisteFile(baseDir)){
							
								List<String> devices = WinRegedit.readStringSubKeys(
										WinRegistry.HKEY_LOCAL_MACHINE,
										"SOFTWARE\\Reniec\\BioDevices");
	
								if(devices != null){
									//tenemos una lista de devices
									
									if(devices.size() > 4){
										String command = null;
										String name = null;
										int numDeviceOk = 0;
										for(String device : devices){
											//recorre los devices registrados
											
											command = WinRegedit.readString(
													WinRegistry.HKEY_LOCAL_MACHINE,
													"SOFTWARE\\Reniec\\BioDevices\\"+device,
													"command");
											
											name = WinRegedit.readString(
													WinRegistry.HKEY_LOCAL_MACHINE,
													"SOFTWARE\\Reniec\\BioDevices\\"+device,
													"name");
											
											// Only command and name are needed here; the device
											// value is not read.
											if(command != null && name != null){
												// BaseDir and command are joined with no separator
												// added. For example, BaseDir "C:\Bio\" with command
												// "x.dll" gives "C:\Bio\x.dll", so the stored
												// BaseDir has to end with its own separator.
												if(utiles.isExisteFile(baseDir+command)){
													numDeviceOk++;
												}else{
													System.out.println("No se encontro el DLL : "+baseDir+command);
												}
											}else{
												System.out.println("Los valores de la clave del huellero "
													+devices+" no esta completo");
											}
										}
										
										// As in isValidSoftwareInstall, one incomplete subkey or
										// one missing file makes the result false.
										if(numDeviceOk == devices.size()){
											System.out.println("Todos los dispositivos encontrados correctamente en la PC");
											retval = true;
										}else{
											System.out.println("No se ha encontrados todos los componentes en la PC");
										}
									}else{
										System.out.println("Se encontro pocos registros de los Dispositivos en BioDevices");
									}
								}else{
									System.out.println("No se encontro ningun registro de los Dispositivos en BioDevices");
								}
							}else{
								System.out.println("No se encontro el directorio : "+baseDir);
							}
						}else{
							System.out.println("La clave de registro BioDevices no todos los valores requeridos");
						}
					}else{
						System.out.println("La clave de registro RENIEC no contiene la clave BioDevices");
					}
				}else{
					System.out.println("La clave de registro RENIEC esta vacio");
				}
			}else{
				System.out.println("No se encontro clave de registro RENIEC");
			}
			
		}catch(IllegalArgumentException ex){
			} catch (IllegalAccessException ex) {
			} catch (InvocationTargetException ex) {
			}finally{
			System.out.println("FIN... isExistResourceInPc() : "+retval);
		}
		
		return retval;
	}
	
	/**
	 * Retorna un arreglo de BeanDevices con 
	 * los datos completos para invocar a cada
	 * uno
	 * 
	 * Devuelve NULL en cualquier otro caso
	 * 
	 * @return BeanDevice[]
	 */
	public BeanDevice[] getAllDevices(){
		BeanDevice[] beanDevices = null;
		
		try{
			System.out.println("INI... getAllDevices()");
			
			List<String> devices = WinRegedit.readStringSubKeys(
					WinRegistry.HKEY_LOCAL_MACHINE,
					"SOFTWARE\\Reniec\\BioDevices");

			// A null subkey list gives a null result. A list holding only subkeys 1 and 2 gives an
			// empty array instead.
			if(devices != null){
				//tenemos una lista de devices
				
				List<String> finalDevices = new ArrayList<String>();
				// Subkeys named "1" and "2" are skipped, and every other name is copied into
				// finalDevices in listing order.
				for(Iterator<String> iterator = devices.iterator(); iterator.hasNext();){
					String  aux = iterator.next();

					if(aux.equalsIgnoreCase("1") || aux.equalsIgnoreCase("2")){
						//remove
						iterator.remove();
					}else{
						finalDevices.add(aux);
					}
				}
				
				// The array is sized for every remaining subkey, but it is filled from index 0
				// only with devices whose command and device values exist and whose file
				// baseDir+command is found.
				beanDevices = new BeanDevice[finalDevices.size()];
				String command = null;
				String dev = null;
				int numDeviceOk = 0;
				// BaseDir is read once and reused for every file check below.
				String baseDir = WinRegedit.readString(
						WinRegistry.HKEY_LOCAL_MACHINE,
						"SOFTWARE\\Reniec\\BioDevices",
						"BaseDir");
				for(String device : finalDevices){
					//recorre los devices registrados
					
					command = WinRegedit.readString(
							WinRegistry.HKEY_LOCAL_MACHINE,
							"SOFTWARE\\Reniec\\BioDevices\\"+device,
							"command");
					
					dev = WinRegedit.readString(
							WinRegistry.HKEY_LOCAL_MACHINE,
							"SOFTWARE\\Reniec\\BioDevices\\"+device,
							"device");
					
					if(command != null && dev != null){
						if(utiles.isExisteFile(baseDir+command)){
							// The subkey name becomes the integer id that setDefaultDevice later
							// writes into Active. A non-numeric subkey name throws
							// NumberFormatException, which is not among the caught types and
							// reaches the caller after the finally block runs.
							beanDevices[numDeviceOk] = new BeanDevice(Integer.parseInt(device), dev, command);
							numDeviceOk++;
						}else{
							System.out.println("No se encontro el DLL : "+baseDir+command);
						}
					}else{
						System.out.println("Los valores de la clave del huellero "
							+devices+" no esta completo");
					}
				}
				
				// When some devices failed, the array is cut to the filled prefix. For example,
				// five remaining subkeys with two missing files give an array of length 3 with no
				// null slots.
				if(numDeviceOk == finalDevices.size()){
					System.out.println("Todos los dispositivos encontrados correctamente en la PC");
				}else{
					System.out.println("No se ha encontrados todos los componentes en la PC");
					beanDevices = Arrays.copyOf(beanDevices, numDeviceOk);
				}
			}else{
				System.out.println("No se encontro ningun registro de los Dispositivos en BioDevices");
			}
		}catch(IllegalArgumentException ex){
		} catch (IllegalAccessException ex) {
		} catch (InvocationTargetException ex) {
		}finally{
			System.out.println("FIN... getAllDevices()");
		}
		
		return beanDevices;
	}
	
	/**
	 * regresa el valor entero como identificador
	 * de la version de componentes instalado
	 * 
	 * retorna -1 en casos de error
	 * 
	 * @return
	 */
	public int getVersionActive(){
		int retval = -1;
		
		try{
			// A missing Versión value makes the replace call throw NullPointerException, which the
			// catch turns into -1.
			String version = WinRegedit.readString(
					WinRegistry.HKEY_LOCAL_MACHINE,
					"SOFTWARE\\Reniec\\BioDevices",
					"Versión");
			System.out.println("version = "+version);
			// Dots are swapped for T before splitting because split takes a regular expression, in
			// which a bare "." would match every character. For example, "3.1.0" becomes "3T1T0",
			// then ["3","1","0"], and the result is 3. A value with no dots such as "4" gives 4.
			version = version.replace(".", "T");
			System.out.println("version = "+version);
			String[] verSplit = version.split("T");
			
			if(verSplit != null){
				System.out.println("verSplit.length = "+verSplit.length);
				System.out.println("verSplit[0] = "+verSplit[0]);
				// Only the leading number is kept. A non-numeric first part throws
				// NumberFormatException, which is caught, and -1 is returned.
				retval = Integer.parseInt(verSplit[0]);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return retval;
	}
}
