#!/usr/bin/env bash
# Starts what the auth service needs beside it: Debian's redis-server (installed when missing) and the
# system service stand-in (SystemService.java) on the port that application.yml names.
cd "$(dirname "$0")"
command -v redis-server >/dev/null || { apt-get update -qq && apt-get install -y -qq redis-server >/dev/null; }
redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes >/dev/null
up() { (echo >/dev/tcp/127.0.0.1/9201) 2>/dev/null; }
up || { nohup java SystemService.java users.txt >/tmp/system-service.log 2>&1 & }
for i in $(seq 60); do up && redis-cli ping >/dev/null 2>&1 && exit 0; sleep 1; done
echo "redis or the system service did not start" >&2; exit 1
