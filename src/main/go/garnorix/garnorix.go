// Package garnorix checks OpenPGP detached signatures.
package garnorix

import (
	"strings"

	"github.com/ProtonMail/go-crypto/openpgp"
)

// Logger is the logging interface to send logs back to mobile application.
type Logger interface {
	Log(s string)
}

// PgpVerifier performs signature verifications of data using the given Public Keys.
type PgpVerifier struct {
	Logger Logger
}

// Verify reports whether signatureString is a detached signature over messageString
// by a key of verificationKeyring; all three are ASCII-armored or plain text.
func (v *PgpVerifier) Verify(messageString, signatureString, verificationKeyring string) bool {
	keyring, err := openpgp.ReadArmoredKeyRing(strings.NewReader(verificationKeyring))
	if err == nil {
		_, err = openpgp.CheckArmoredDetachedSignature(keyring, strings.NewReader(messageString), strings.NewReader(signatureString), nil)
	}
	if err != nil && v.Logger != nil {
		v.Logger.Log("verify: " + err.Error())
	}
	return err == nil
}
