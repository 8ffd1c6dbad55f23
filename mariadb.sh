#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing, starts it, and creates the database
# and user that config.yml names (ban / ban / ban), reachable from localhost only.
set -euo pipefail
if ! command -v mariadbd >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
mariadb-admin ping --silent 2>/dev/null || service mariadb start
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS ban;
CREATE USER IF NOT EXISTS 'ban'@'localhost' IDENTIFIED BY 'ban';
GRANT ALL PRIVILEGES ON ban.* TO 'ban'@'localhost';
SQL
