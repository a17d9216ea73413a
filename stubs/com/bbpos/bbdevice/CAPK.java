// Stand-in for the BBPOS SDK's CAPK (a certificate authority public key entry): no registry
// serves the SDK, and this library only names the type.
package com.bbpos.bbdevice;

public class CAPK {
}
