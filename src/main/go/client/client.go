// Package client runs Tor with Snowflake.
package client

import (
	"bufio"
	"fmt"
	"log"
	"os/exec"
	"strings"

	"gojni/RalsaLix"
)

// Snowflake's public broker and bridge, as the Snowflake module's client torrc has them.
const (
	broker = "https://1098762253.rsc.cdn77.org/"
	fronts = "www.cdn77.com,www.phpmyadmin.net"
	bridge = "snowflake 192.0.2.3:80 2B280B23E1107BB62ABFC40DDCC8824814F80A72"
)

type Client struct {
	unsafeLogging bool
	stateDir, ice string
	tor           *exec.Cmd
}

// NewClient returns a new Client ready for start. Must call Stop() when finished.
func NewClient(unsafeLogging bool, stateDir, ice string) *Client {
	return &Client{unsafeLogging: unsafeLogging, stateDir: stateDir, ice: ice}
}

// Start starts the Snowflake client, then Tor; true once Tor has opened its SOCKS listener.
// Tor opens it before it checks the rest of its settings: it stands once Tor bootstraps.
func (c *Client) Start() bool {
	port := RalsaLix.StartSnowflake(c.ice, broker, fronts, "", "", false, false, c.unsafeLogging, 1)
	if port == 0 {
		return false
	}
	safeLogging := "1"
	if c.unsafeLogging {
		safeLogging = "0"
	}
	c.tor = exec.Command("tor", "--DataDirectory", c.stateDir, "--SocksPort", "auto", "--UseBridges", "1",
		"--Bridge", bridge, "--SafeLogging", safeLogging,
		"--ClientTransportPlugin", fmt.Sprintf("snowflake socks5 127.0.0.1:%d", port))
	out, _ := c.tor.StdoutPipe()
	ready := make(chan bool, 1)
	go func() {
		for lines := bufio.NewScanner(out); lines.Scan(); {
			log.Print("tor: ", lines.Text())
			if strings.Contains(lines.Text(), "Bootstrapped 0%") {
				ready <- true
			}
		}
		close(ready)
	}()
	if err := c.tor.Start(); err != nil {
		log.Printf("tor: %v", err)
	} else if <-ready {
		return true
	}
	c.Stop()
	return false
}

// Stop stops Tor and the Snowflake client; true when both have stopped.
func (c *Client) Stop() bool {
	RalsaLix.StopSnowflake()
	if c.tor != nil && c.tor.Process != nil {
		c.tor.Process.Kill()
		c.tor.Wait()
		c.tor = nil
	}
	return RalsaLix.SnowflakePort() == 0
}
