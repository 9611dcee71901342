/*
 * Sustituto de la DLL de captura del fabricante (Bio.x32.dll): implementa los métodos
 * nativos de pe.gob.cytabex.biometric.bioapplet.jni.ComponenteCapturaJni sin un lector.
 * Cada captura entrega los bytes del siguiente archivo WSQ de la lista que nombra la
 * variable de entorno SECURITY_DEVICE_WSQ (rutas separadas por ':'), en turno; al llegar
 * al final la lista vuelve a empezar. Sin lista o sin archivo legible responde
 * DEV_ERR_NOT_DETECTED, como el lector desconectado.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define DEVICE_SUCCESS 0x00
#define DEV_ERR_NOT_DETECTED 0xD6 /* Constans.DEV_ERR_NOT_DETECTED */
#define NFIQ_CAPTURA 1            /* calidad NFIQ informada: la mejor */

/* Número de capturas hechas; elige el archivo de la siguiente. */
static unsigned long capturas = 0;

/* Ruta número n (módulo el total) de la lista, en memoria nueva; NULL si no nombra ninguna. */
static char *ruta_en_turno(const char *lista, unsigned long n)
{
	unsigned long total = 0;
	const char *p;
	size_t largo;

	for (p = lista; *p; p += largo + (p[largo] != '\0')) {
		largo = strcspn(p, ":");
		if (largo > 0)
			total++;
	}
	if (total == 0)
		return NULL;
	n %= total;
	for (p = lista;; p += largo + 1) {
		largo = strcspn(p, ":");
		if (largo > 0 && n-- == 0)
			return strndup(p, largo);
	}
}

/* Lee el archivo completo; NULL si no se puede leer o está vacío. */
static jbyte *leer_archivo(const char *ruta, long *largo)
{
	FILE *f = fopen(ruta, "rb");
	jbyte *datos = NULL;

	if (f == NULL)
		return NULL;
	if (fseek(f, 0, SEEK_END) == 0 && (*largo = ftell(f)) > 0 && fseek(f, 0, SEEK_SET) == 0) {
		datos = malloc(*largo);
		if (datos != NULL && fread(datos, 1, *largo, f) != (size_t) *largo) {
			free(datos);
			datos = NULL;
		}
	}
	fclose(f);
	return datos;
}

JNIEXPORT jint JNICALL Java_pe_gob_cytabex_biometric_bioapplet_jni_ComponenteCapturaJni_deviceTest(
		JNIEnv *env, jobject self, jobject cfg)
{
	return DEVICE_SUCCESS;
}

JNIEXPORT jint JNICALL Java_pe_gob_cytabex_biometric_bioapplet_jni_ComponenteCapturaJni_deviceCapture(
		JNIEnv *env, jobject self, jobject clientCfg, jobject biometricValue, jobject metadata)
{
	const char *lista = getenv("SECURITY_DEVICE_WSQ");
	char *ruta;
	jbyte *datos;
	long largo = 0;
	jbyteArray arreglo;

	if (lista == NULL || (ruta = ruta_en_turno(lista, capturas)) == NULL)
		return DEV_ERR_NOT_DETECTED;
	capturas++;
	datos = leer_archivo(ruta, &largo);
	free(ruta);
	if (datos == NULL)
		return DEV_ERR_NOT_DETECTED;

	arreglo = (*env)->NewByteArray(env, (jsize) largo);
	if (arreglo != NULL) {
		(*env)->SetByteArrayRegion(env, arreglo, 0, (jsize) largo, datos);
		(*env)->SetObjectField(env, biometricValue, (*env)->GetFieldID(env,
				(*env)->GetObjectClass(env, biometricValue), "value", "[B"), arreglo);
		(*env)->SetIntField(env, metadata, (*env)->GetFieldID(env,
				(*env)->GetObjectClass(env, metadata), "value", "I"), NFIQ_CAPTURA);
	}
	free(datos);
	/* Si NewByteArray falló queda pendiente un OutOfMemoryError en Java. */
	return DEVICE_SUCCESS;
}

JNIEXPORT void JNICALL Java_pe_gob_cytabex_biometric_bioapplet_jni_ComponenteCapturaJni_deviceClose(
		JNIEnv *env, jobject self)
{
}
