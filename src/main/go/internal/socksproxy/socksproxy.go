// Package socksproxy serves a SOCKS5 listener whose connections are carried by a transport.
package socksproxy

import (
	"io"
	"net"
	"sync"

	pt "gitlab.torproject.org/tpo/anti-censorship/pluggable-transports/goptlib"
)

// Proxy is a SOCKS5 listener and the connections it carries.
type Proxy struct {
	ln    *pt.SocksListener
	mu    sync.Mutex
	conns map[net.Conn]bool
}

// Listen opens a SOCKS5 listener on addr. Each SOCKS connection, whatever address it asks for,
// is carried over a connection that dial opens, copied both ways; failures go to logf.
func Listen(addr string, dial func() (net.Conn, error), logf func(string, ...any)) (*Proxy, error) {
	ln, err := pt.ListenSocks("tcp", addr)
	if err != nil {
		return nil, err
	}
	p := &Proxy{ln: ln, conns: map[net.Conn]bool{}}
	go func() {
		for {
			conn, err := ln.AcceptSocks()
			if err != nil {
				return
			}
			go p.carry(conn, dial, logf)
		}
	}()
	return p, nil
}

func (p *Proxy) carry(conn *pt.SocksConn, dial func() (net.Conn, error), logf func(string, ...any)) {
	p.track(conn, true)
	defer p.track(conn, false)
	remote, err := dial()
	if err != nil {
		logf("connection failed: %v", err)
		conn.Reject()
		return
	}
	p.track(remote, true)
	defer p.track(remote, false)
	if err := conn.Grant(nil); err != nil {
		return
	}
	done := make(chan bool, 2)
	go func() { io.Copy(remote, conn); done <- true }()
	go func() { io.Copy(conn, remote); done <- true }()
	<-done
}

// track adds c to the open connections, or closes and removes it.
func (p *Proxy) track(c net.Conn, open bool) {
	p.mu.Lock()
	defer p.mu.Unlock()
	if open {
		p.conns[c] = true
	} else {
		c.Close()
		delete(p.conns, c)
	}
}

// Addr is the address the listener listens on.
func (p *Proxy) Addr() *net.TCPAddr {
	return p.ln.Addr().(*net.TCPAddr)
}

// Close stops listening and ends the open connections.
func (p *Proxy) Close() error {
	err := p.ln.Close()
	p.mu.Lock()
	defer p.mu.Unlock()
	for c := range p.conns {
		c.Close()
	}
	return err
}
