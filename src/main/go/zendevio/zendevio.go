// Package zendevio is an obfs4 pluggable-transport endpoint behind a SOCKS5 listener.
package zendevio

import (
	"fmt"
	"net"
	"strconv"

	"gitlab.com/yawning/obfs4.git/transports/obfs4"
	pt "gitlab.torproject.org/tpo/anti-censorship/pluggable-transports/goptlib"

	"gojni/internal/socksproxy"
)

// Logger is the logging interface to send logs back to mobile application.
type Logger interface {
	Log(s string)
}

// ZendeVio is a Pluggable Transport endpoint. Traffic from the SOCKS5 Address specified that is
// sent to ZendeVio will be encrypted before being sent to the Target address.
type ZendeVio struct {
	Cert      string
	IatMode   int
	Target    string
	SocksAddr string
	Logger    Logger

	proxy *socksproxy.Proxy
}

// Open starts listening on SocksAddr and carries each connection to Target over obfs4.
func (z *ZendeVio) Open() error {
	args := pt.Args{}
	args.Add("cert", z.Cert)
	args.Add("iat-mode", strconv.Itoa(z.IatMode))
	factory, err := (&obfs4.Transport{}).ClientFactory("")
	if err == nil {
		_, err = factory.ParseArgs(&args)
	}
	if err != nil {
		return err
	}
	// Each connection gets arguments parsed anew: they hold the handshake's session key.
	z.proxy, err = socksproxy.Listen(z.SocksAddr, func() (net.Conn, error) {
		parsed, err := factory.ParseArgs(&args)
		if err != nil {
			return nil, err
		}
		return factory.Dial("tcp", z.Target, net.Dial, parsed)
	}, z.logf)
	if err == nil {
		z.logf("listening on %s", z.proxy.Addr())
	}
	return err
}

// Close stops listening and ends the open connections.
func (z *ZendeVio) Close() error {
	p := z.proxy
	z.proxy = nil
	if p == nil {
		return nil
	}
	return p.Close()
}

func (z *ZendeVio) logf(format string, a ...any) {
	if z.Logger != nil {
		z.Logger.Log(fmt.Sprintf(format, a...))
	}
}
