// Package RalsaLix is a Snowflake client behind a SOCKS5 port, and a Snowflake proxy, for Tor.
package RalsaLix

import (
	"io"
	"log"
	"os"
	"path/filepath"
	"strings"

	"gitlab.torproject.org/tpo/anti-censorship/pluggable-transports/ptutil/safelog"
	sfclient "gitlab.torproject.org/tpo/anti-censorship/pluggable-transports/snowflake/v2/client/lib"
	"gitlab.torproject.org/tpo/anti-censorship/pluggable-transports/snowflake/v2/common/event"
	sfproxy "gitlab.torproject.org/tpo/anti-censorship/pluggable-transports/snowflake/v2/proxy/lib"

	"gojni/internal/socksproxy"
)

var (
	stateLocation string
	client        *socksproxy.Proxy
	proxy         *sfproxy.SnowflakeProxy
)

// SnowflakeClientConnected is called back when the proxy gets and accepts a client.
type SnowflakeClientConnected interface {
	Connected()
}

func SetStateLocation(path string) { stateLocation = path }

func GetStateLocation() string { return stateLocation }

// SnowflakePort is the client's SOCKS5 port, or 0 when it is not running.
func SnowflakePort() int {
	if client == nil {
		return 0
	}
	return client.Addr().Port
}

// setLog logs to w, scrubbed of addresses unless unsafeLogging.
func setLog(w io.Writer, unsafeLogging bool) {
	if !unsafeLogging {
		w = &safelog.LogScrubber{Output: w}
	}
	log.SetOutput(w)
}

// StartSnowflake starts the client behind a SOCKS5 listener on 127.0.0.1 and returns its port,
// or 0. The module has no IPv6 setting: ipv6 is not used.
func StartSnowflake(ice, broker, front, amp, sqsQueueURL string, ipv6, keepLocalAddrs, unsafeLogging bool, maxPeers int) int {
	setLog(os.Stderr, unsafeLogging)
	config := sfclient.ClientConfig{BrokerURL: broker, AmpCacheURL: amp, SQSQueueURL: sqsQueueURL,
		ICEAddresses: strings.Split(ice, ","), KeepLocalAddresses: keepLocalAddrs, Max: maxPeers}
	if front != "" {
		config.FrontDomains = strings.Split(front, ",")
	}
	transport, err := sfclient.NewSnowflakeClient(config)
	if err == nil {
		client, err = socksproxy.Listen("127.0.0.1:0", transport.Dial, log.Printf)
	}
	if err != nil {
		log.Printf("snowflake client: %v", err)
		return 0
	}
	return SnowflakePort()
}

type clientConnected struct{ callback SnowflakeClientConnected }

func (c clientConnected) OnNewSnowflakeEvent(e event.SnowflakeEvent) {
	if _, ok := e.(event.EventOnProxyClientConnected); ok && c.callback != nil {
		c.callback.Connected()
	}
}

// StartSnowflakeProxy starts the proxy, logging to logFile in the state location.
func StartSnowflakeProxy(capacity int, broker, relay, stun, natprobe, logFile string, keepLocalAddrs, unsafeLogging bool, onClientConnected SnowflakeClientConnected) {
	if f, err := os.OpenFile(filepath.Join(stateLocation, logFile), os.O_CREATE|os.O_APPEND|os.O_WRONLY, 0o600); err == nil {
		setLog(f, unsafeLogging)
	}
	events := event.NewSnowflakeEventDispatcher()
	events.AddSnowflakeEventListener(clientConnected{onClientConnected})
	// Start takes no empty relay pattern: this is the default of the module's proxy command.
	proxy = &sfproxy.SnowflakeProxy{Capacity: uint(capacity), BrokerURL: broker, RelayURL: relay, STUNURL: stun,
		NATProbeURL: natprobe, KeepLocalAddresses: keepLocalAddrs, EventDispatcher: events,
		RelayDomainNamePattern: "snowflake.torproject.net$"}
	go func(p *sfproxy.SnowflakeProxy) {
		if err := p.Start(); err != nil {
			log.Printf("snowflake proxy: %v", err)
		}
	}(proxy)
}

func StopSnowflake() {
	if client != nil {
		client.Close()
		client = nil
	}
}

func StopSnowflakeProxy() {
	if proxy != nil {
		proxy.Stop()
		proxy = nil
	}
}
